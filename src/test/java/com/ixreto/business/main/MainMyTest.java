/*
 * Opens the 我的 tab through MainActivityTest's helpers and checks the version check, the update
 * download and the two gated actions. The backend's version value decides what happens. Left as it
 * is, it differs from the app's own version, so the update flag shows and confirming the dialog
 * downloads a package and hands it to the installer. Setting it to "1.0" before the tab opens
 * makes the check report the app as up to date.
 */
package com.ixreto.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.sdk.thread.ThreadPoolFactory;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

/** The 我的 tab: the version check and update, and the exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMyTest {

    /**
     * Kept so a test can change the backend's stored values before the tab is opened.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    private MainMy my() throws Exception {
        // Every call launches a new MainActivity, so the version check runs again each time.
        return (MainMy) MainActivityTest.tab(MainActivityTest.start(), R.id.img_my, "Module2");
    }

    @Test
    public void aDifferentVersionIsMarkedAndTheUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainMy my = my();
        // The check finishes in the background, and only then does flag_update become visible.
        TestSupport.waitFor(() -> my.findViewById(R.id.flag_update).getVisibility() == View.VISIBLE);
        my.findViewById(R.id.my_update).performClick();
        // The positive button confirms the update and starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] install = new Intent[1];
        // The installer intent only appears once the download has been written to a file.
        TestSupport.waitFor(() -> (install[0] = shadowOf(my).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // Reads the file that the intent's data points to and checks it holds exactly the bytes
        // the backend served.
        assertEquals("update package, version 2.0",
                new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        // Set before my(), because the check runs while the tab is being created.
        backend.store().addProperty("version", "1.0");
        MainMy my = my();
        // The executor is read by reflection; when it is idle, the check has finished, since an
        // up-to-date reply gives no visible change to wait for.
        ThreadPoolExecutor pool = ReflectionHelpers.getStaticField(ThreadPoolFactory.class, "executor");
        TestSupport.waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        TestSupport.waitFor(() -> true);
        assertEquals(View.GONE, my.findViewById(R.id.flag_update).getVisibility());
        my.findViewById(R.id.my_update).performClick();
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitAsksFirstAndCancelKeepsTheApp() throws Exception {
        MainMy my = my();
        my.findViewById(R.id.my_zx).performClick();
        // When signed out, my_zx shows the sign-in-first toast and starts nothing.
        assertEquals("你还没有登录,请先登录！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(my).getNextStartedActivity());

        my.findViewById(R.id.linear_tc).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出吗？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so that the dialog's dismissal takes effect before isShowing is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancelling leaves the tab's activity running.
        assertFalse(my.isFinishing());
    }
}
