/*
 * Opens ManageGuideContent with the extras a ManageGuideList row passes and waits until the
 * service details and the materials list have both arrived. svc02 has no online application, so
 * its zxbl button stays disabled, while its material, condition and booking actions still work.
 * svc01 shows that an online declaration needs a server session, and that it creates a report and
 * passes the workflow, materials and conditions to ManageOnline. The department extras pass
 * through to Booking and Consultation, and a service record without bidSubject shows empty text.
 */
package com.ixreto.business.managementguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.managementguide.activity.ManageGuideContent;
import com.ixreto.business.managementonline.activity.Booking;
import com.ixreto.business.managementonline.activity.Consultation;
import com.ixreto.business.managementonline.activity.ManageOnline;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.stub.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageGuideContentTest {

    /**
     * Kept so tests can inspect saved reports or edit service records before opening the screen.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    /** ManageGuideContent as a ManageGuideList row opens it, once its details and the chained materials have come. */
    private static ManageGuideContent open(String id, String name, String workFlowId) throws Exception {
        // deptId and dept_name_str are not used for the details; they are only forwarded to
        // Booking and Consultation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageGuideContent.class).putExtra("id", id)
                .putExtra("name", name).putExtra("workFlowId", workFlowId).putExtra("deptId", "d1")
                .putExtra("dept_name_str", "市场监管局");
        ManageGuideContent activity = Robolectric.buildActivity(ManageGuideContent.class, intent).setup().get();
        ListView materials = activity.findViewById(R.id.bscl_list);
        // Details and materials come from chained requests, so waiting for the materials means the
        // details are shown too.
        TestSupport.waitFor(() -> materials.getAdapter() != null && materials.getAdapter().getCount() > 1);
        return activity;
    }

    private static String text(ManageGuideContent activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetailsMaterialsAndConditionsOfAServiceWithoutOnlineApplication() throws Exception {
        ManageGuideContent activity = open("svc02", "企业变更登记", "wf02");
        assertEquals("企业变更登记", text(activity, R.id.serviceName));
        // This name differs from the dept_name_str extra, so the department shown comes from the
        // service data, not from the intent.
        assertEquals("市场监督管理局", text(activity, R.id.deptname));
        assertEquals("20工作日", text(activity, R.id.legalPeriod));
        assertEquals("8工作日", text(activity, R.id.commitmentPeriod));
        assertEquals("不收费", text(activity, R.id.isCharge));
        assertEquals("法人", text(activity, R.id.bidSubject));
        // Because svc02 has no online application, its zxbl button is disabled.
        assertFalse(activity.findViewById(R.id.img_bszn_zxbl).isEnabled());

        activity.findViewById(R.id.handle_material).performClick();
        ListView materials = activity.findViewById(R.id.bscl_list);
        // Clicking handle_material makes the list grow to four rows, so the tab switch loads or
        // expands its entries.
        TestSupport.waitFor(() -> materials.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_bscl_list).getVisibility());
        // Each material row is itself a TextView.
        assertEquals("申请书", ((TextView) materials.getAdapter().getView(0, null, materials)).getText().toString());

        activity.findViewById(R.id.declare_condition).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_sbtj).getVisibility());
        // The tabs swap views: opening the conditions shows linear_sbtj and hides the basic
        // details in linear_jbxx.
        assertEquals(View.GONE, activity.findViewById(R.id.linear_jbxx).getVisibility());
        assertEquals("《企业变更登记管理办法》第2条", text(activity, R.id.setBasis));

        // signed out, 我要预约 asks to sign in first
        activity.findViewById(R.id.img_bszn_wyyy).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你还没有登录！", shadowOf(dialog).getTitle().toString());
        // The neutral button is the one that leads to LoginActivity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The button's handler runs through the main looper, so the looper is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declaresOnlineWithTheWorkflowAndOpensBookingAndConsultationWhenSignedIn() throws Exception {
        ManageGuideContent activity = open("svc01", "企业设立登记", "wf01");
        // When a service has more than one bid subject, they are shown separated by tabs.
        assertEquals("自然人\t法人", text(activity, R.id.bidSubject));
        // signed in here but no longer on the server
        DBUtil.writeFileName(RuntimeEnvironment.getApplication(), "logined");
        activity.findViewById(R.id.img_bszn_zxbl).performClick();
        // The server's refusal comes back asynchronously, so the toast is waited for rather than
        // read at once.
        TestSupport.waitFor(() -> "申报开始失败！用户未登录！".equals(ShadowToast.getTextOfLatestToast()));

        // signIn opens a real session on the backend, which the local "logined" record alone did
        // not.
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
        activity.findViewById(R.id.img_bszn_zxbl).performClick();
        // peek rather than get, so the started intent is still queued for the read below.
        TestSupport.waitFor(() -> backend.table("reports").size() == 1 && shadowOf(activity).peekNextStartedActivity() != null);
        JsonObject report = backend.table("reports").get(0).getAsJsonObject();
        // The new report is stored under the signed-in account.
        assertEquals("13800000001", Backend.str(report, "owner"));
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageOnline.class.getName(), form.getComponent().getClassName());
        // The form receives the id of the report the backend just created.
        assertEquals(Backend.str(report, "id"), form.getStringExtra("get_id"));
        assertEquals("wf01", form.getStringExtra("work_flow_id"));
        // The materials are forwarded as numbered lines, and the conditions as the basis text
        // shown earlier.
        assertEquals("1.申请书\n2.身份证明材料", form.getStringExtra("zxbl_sbcl"));
        assertEquals("《企业设立登记管理办法》第1条", form.getStringExtra("zxbl_sbtj"));

        activity.findViewById(R.id.img_bszn_wyyy).performClick();
        Intent booking = shadowOf(activity).getNextStartedActivity();
        assertEquals(Booking.class.getName(), booking.getComponent().getClassName());
        // Booking receives the deptId that this screen was opened with.
        assertEquals("d1", booking.getStringExtra("deptId"));
        activity.findViewById(R.id.img_bszn_wyzx).performClick();
        Intent consultation = shadowOf(activity).getNextStartedActivity();
        assertEquals(Consultation.class.getName(), consultation.getComponent().getClassName());
        // Consultation receives the department name from the opening intent, not the one shown in
        // deptname.
        assertEquals("市场监管局", consultation.getStringExtra("dept_name_str"));
    }

    @Test
    public void aServiceWithoutBidSubjectShowsNone() throws Exception {
        // The field is removed from the stored service before the screen opens, so the reply has
        // no bidSubject at all; the screen then shows empty text.
        backend.first("services", s -> "svc02".equals(Backend.str(s, "id"))).remove("bidSubject");
        assertEquals("", text(open("svc02", "企业变更登记", "wf02"), R.id.bidSubject));
    }
}
