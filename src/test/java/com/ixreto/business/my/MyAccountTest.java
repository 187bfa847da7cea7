/*
 * Tests the account screen MyAccount. setUp signs in, opens the screen and waits until the user
 * name field is filled from the account reply, so each test starts with the account loaded. Saves
 * are checked through the toast clickFor waits for and through the stored account read back with
 * account(). The tests cover basic and real-name info, a card lookup that finds nothing, failed
 * replies before a save, and a password change that ends at MainActivity.
 */
package com.ixreto.business.my;

import static com.ixreto.business.my.MyRecordsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.main.MainActivity;
import com.ixreto.business.managementonline.ConsultationTest;
import com.ixreto.business.my.activity.MyAccount;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {

    private Backend backend;
    private MyAccount a;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        a = Robolectric.buildActivity(MyAccount.class).setup().get();
        TestSupport.waitFor(() -> "13800000001".equals(text(a, R.id.userName)));
    }

    private void type(int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Clicks and waits for the toast the reply shows. */
    private void clickFor(int id, String toast) throws Exception {
        // Resetting first means an earlier identical toast, such as the first of two "修改成功！"
        // saves, cannot end the wait early.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        TestSupport.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private JsonObject account() {
        return backend.account("13800000001");
    }

    @Test
    public void showsTheAccountAndStoresBasicAndRealNameInfo() throws Exception {
        assertEquals("zhangsan@example.com", text(a, R.id.email));
        // The postcode row is hidden for this account.
        assertEquals(View.GONE, a.findViewById(R.id.linear_postCode).getVisibility());
        type(R.id.email, "zs@example.org");
        type(R.id.address, "城关区新港路2号");
        clickFor(R.id.img_account_save, "修改成功！");
        assertEquals("zs@example.org", account().get("EMail").getAsString());
        assertEquals("城关区新港路2号", account().get("address").getAsString());

        a.findViewById(R.id.realName).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_realName).getVisibility());
        // The name is emptied so that its refilled value can only come from the card lookup.
        type(R.id.trueName, "");
        clickFor(R.id.cardQuery, "获取信息成功！");
        assertEquals("张三", text(a, R.id.trueName));
        type(R.id.trueName, "周晓梅");
        type(R.id.userID, "620102199001011235");
        // Spinner position 0 is stored as sex 0.
        ConsultationTest.select(a, R.id.userSex, 0);
        clickFor(R.id.img_realInfo_save, "修改成功！");
        assertEquals("周晓梅", account().get("name").getAsString());
        assertEquals("620102199001011235", account().get("card").getAsString());
        assertEquals(0, account().get("sex").getAsInt());
    }

    @Test
    public void aLookupThatFindsNoAccountLeavesTheNextSaveASave() throws Exception {
        a.findViewById(R.id.realName).performClick();
        type(R.id.userID, "440301197002285511");
        a.findViewById(R.id.cardQuery).performClick();
        // The screen's private cardFlag is read by reflection. Reaching 0 shows that the lookup
        // reply, with no match, has been handled.
        TestSupport.waitFor(() -> ReflectionHelpers.<Integer>getField(a, "cardFlag") == 0);
        a.findViewById(R.id.accountInfo).performClick();
        type(R.id.address, "城关区新港路2号");
        clickFor(R.id.img_account_save, "修改成功！");
        assertEquals("城关区新港路2号", account().get("address").getAsString());
    }

    @Test
    public void aSaveReplyIsReadAsASaveWhileACardOrTheAccountIsStillAwaited() throws Exception {
        String failed = a.getString(R.string.request_server_error_msg);
        // The card check now fails with status 500 and an empty body. The screen shows
        // request_server_error_msg, which clickFor waits for.
        backend.registerSignedIn("/business/onlinereport/login/validCardNo", r -> {
            r.status = 500;
            return "";
        });
        a.findViewById(R.id.realName).performClick();
        clickFor(R.id.cardQuery, failed);
        a.findViewById(R.id.accountInfo).performClick();
        // Even after the failed card reply, the save click is still read as a save.
        clickFor(R.id.img_account_save, "修改成功！");

        backend.registerSignedIn("/business/onlinereport/login/getUserInfo", r -> {
            r.status = 500;
            return "";
        });
        // The new screen's first account request fails, so the field a now refers to a screen
        // without the account loaded.
        a = Robolectric.buildActivity(MyAccount.class).setup().get();
        TestSupport.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // without the account's id the server refuses the save
        clickFor(R.id.img_account_save, "修改失败！");
    }

    @Test
    public void aPasswordChangeNeedsTheOldPasswordAndThenStartsAfresh() throws Exception {
        a.findViewById(R.id.modifyPw).performClick();
        type(R.id.oldPw, "111111");
        type(R.id.newPw, "654321");
        type(R.id.newPwsure, "654321");
        // A wrong old password leaves the stored password unchanged.
        clickFor(R.id.img_modifyPw_save, "密码修改失败！");
        assertEquals("123456", account().get("password").getAsString());

        type(R.id.oldPw, "123456");
        clickFor(R.id.img_modifyPw_save, "密码修改成功！");
        assertEquals("654321", account().get("password").getAsString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work the dialog's click posted, so the start of
        // MainActivity can be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
