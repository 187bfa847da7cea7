/*
 * Tests the Consultation form and provides the helpers that BookingTest imports. open signs in,
 * builds the screen and waits for the account's name, select picks a spinner row and lets its
 * listener fire, and refused expects a local rejection toast. The tests cover: a consultation sent
 * to a chosen department and stored with the account's details; the order of the local input
 * checks; a department taken from the opening intent; a save that completes before a slow account
 * reply; and a save the server refuses.
 */
package com.ixreto.business.managementonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementonline.activity.Consultation;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    /**
     * Tests register replacement endpoints on this and read the stored consultations from it.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    /** Opens the screen signed in as the person and waits until its name has been filled in. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // Signing in before the build lets the account request made at creation succeed.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The account reply fills nameField; waiting keeps it from overwriting text that a test
        // types later.
        TestSupport.waitFor(() -> "张三".equals(text(activity, R.id.nameField)));
        return activity;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Works on EditText fields too, since EditText is a TextView; nothing is typed through a
     * keyboard.
     */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Picks a row of the spinner as a tap would (the listener fires on the next layout). */
    public static void select(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position, false);
        // Advancing the main looper by 100 ms lets the pending layout run, so the selection
        // listener fires before this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps submit and expects the form to refuse it locally with the toast. */
    public static void refused(Activity a, int submit, String toast) {
        // The toast is read at once without waiting, so this only passes when the form refuses
        // before making any request.
        a.findViewById(submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void consultsTheChosenDepartment() throws Exception {
        Consultation zx = open(Consultation.class, new Intent());
        // Opened with no extras, the spinner starts on its all-departments entry.
        assertEquals("全部：部门", ((Spinner) zx.findViewById(R.id.spinner_wyzx_item)).getSelectedItem().toString());
        // Row 1 is department d1, 市场监管局.
        select(zx, R.id.spinner_wyzx_item, 1);
        type(zx, R.id.zx_tel, "13912345678");
        type(zx, R.id.zx_title, "营业执照遗失");
        type(zx, R.id.zx_content, "营业执照遗失后如何补办？");
        zx.findViewById(R.id.wyzx_submit).performClick();
        TestSupport.waitFor(() -> "咨询提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After success, the name, phone, title and content fields are all cleared.
        assertEquals("", text(zx, R.id.nameField) + text(zx, R.id.zx_tel) + text(zx, R.id.zx_title) + text(zx, R.id.zx_content));
        JsonObject q = backend.first("consultations", c -> "营业执照遗失".equals(Backend.str(c, "title")));
        // The stored fields are joined into one string, so one assertion reports every mismatch at
        // once.
        assertEquals("13800000001 0 张三 13912345678 营业执照遗失后如何补办？ d1 市场监管局", String.join(" ", Backend.str(q, "owner"),
                Backend.str(q, "status"), Backend.str(q, "userName"), Backend.str(q, "tel"), Backend.str(q, "QContent"),
                Backend.str(q, "qDepId"), Backend.str(q, "qDepName")));
    }

    @Test
    public void refusesBadInputAndKeepsTheDepartmentTheGuideGave() throws Exception {
        Consultation zx = open(Consultation.class, new Intent());
        // Ten digits are one too few, so the phone check refuses it.
        type(zx, R.id.zx_tel, "1391234567");
        // The checks run in the order phone, content, title, department, so each fix exposes the
        // next refusal.
        refused(zx, R.id.wyzx_submit, "手机号码不正确或为空！");
        type(zx, R.id.zx_tel, "13912345678");
        refused(zx, R.id.wyzx_submit, "咨询内容不能为空！");
        type(zx, R.id.zx_content, "内容");
        refused(zx, R.id.wyzx_submit, "咨询标题不能为空！");
        type(zx, R.id.zx_title, "标题");
        refused(zx, R.id.wyzx_submit, "咨询部门未选择！");

        // opened from a service guide entry: its department is sent without choosing one
        zx = open(Consultation.class, new Intent().putExtra("deptId", "d2").putExtra("dept_name_str", "人社局"));
        type(zx, R.id.zx_tel, "13912345678");
        type(zx, R.id.zx_title, "标题");
        type(zx, R.id.zx_content, "内容");
        zx.findViewById(R.id.wyzx_submit).performClick();
        TestSupport.waitFor(() -> "咨询提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The department from the extras is sent, even though the spinner was never touched.
        assertEquals("d2", Backend.str(backend.first("consultations", c -> "标题".equals(Backend.str(c, "title"))), "qDepId"));
    }

    @Test
    public void aSaveAnsweredBeforeTheAccountAndARefusedSave() throws Exception {
        String account = "/business/onlinereport/login/getUserInfo";
        Backend.Endpoint accountInfo = backend.endpoint(account);
        // The account reply is held back for a second, so the save can finish first.
        backend.register(account, r -> {
            Thread.sleep(1000);
            return accountInfo.handle(r);
        });
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        // Built directly rather than through open, which would wait out the delayed name; the name
        // is typed by hand instead.
        Consultation zx = Robolectric.buildActivity(Consultation.class, new Intent().putExtra("deptId", "d2")).setup().get();
        // Only the department spinner has to be loaded before submitting.
        TestSupport.waitFor(() -> ((Spinner) zx.findViewById(R.id.spinner_wyzx_item)).getAdapter() != null);
        type(zx, R.id.nameField, "张三");
        type(zx, R.id.zx_tel, "13912345678");
        type(zx, R.id.zx_title, "标题");
        type(zx, R.id.zx_content, "内容");
        zx.findViewById(R.id.wyzx_submit).performClick();
        TestSupport.waitFor(() -> "咨询提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The late account reply still fills the name field after the form was cleared.
        TestSupport.waitFor(() -> "张三".equals(text(zx, R.id.nameField)));

        // From here the save endpoint answers saveUnsuccess to signed-in requests.
        backend.registerSignedIn("/business/consultation/saveConsultation", r -> Backend.string("saveUnsuccess"));
        type(zx, R.id.zx_tel, "13912345678");
        type(zx, R.id.zx_title, "标题");
        type(zx, R.id.zx_content, "内容");
        zx.findViewById(R.id.wyzx_submit).performClick();
        TestSupport.waitFor(() -> "咨询提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the submit button is enabled again, so the user can retry.
        assertTrue(zx.findViewById(R.id.wyzx_submit).isEnabled());
    }
}
