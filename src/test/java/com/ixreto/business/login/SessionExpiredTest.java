/*
 * Checks the not-logged-in dialog that BaseBusinessActivity shows when a reply says nobody is
 * signed in. It checks the dialog's texts, that the positive button starts the login screen, and
 * that the negative button finishes every open screen.
 */
package com.ixreto.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.login.activity.UserInfo;
import com.ixreto.sdk.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {

    /** Opens a screen that needs an account while nobody is signed in and waits for the dialog. */
    private static UserInfo expire() throws Exception {
        // Nothing signs in here, so the profile request comes back with the not-logged-in marker.
        UserInfo info = Robolectric.buildActivity(UserInfo.class, new Intent().putExtra("name", "13800000001")).setup().get();
        // Waits for a dialog that is actually showing, because the reply is handled on the main
        // looper.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return info;
    }

    @Test
    public void unLoginOffersToSignInAgainOrToExit() throws Exception {
        TestSupport.backend();
        UserInfo first = expire();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant.USER_UN_LOGIN_MSG, shadowOf(dialog).getMessage().toString());
        assertEquals(Constant.DIALOG_PROMPT, shadowOf(dialog).getTitle().toString());
        assertEquals(Constant.RELOGIN, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the effects of the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the first screen because the dialog's button calls startActivity
        // on the screen that showed the dialog.
        assertEquals(LoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A second screen gets its own dialog. The first screen is still open because choosing
        // re-login did not finish it.
        UserInfo second = expire();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant.EXIT_SYS, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both screens registered with AppManager in onCreate, so finishAllActivity also finishes
        // the first one.
        assertTrue(first.isFinishing() && second.isFinishing());
    }
}
