/*
 * Tests the declaration form screen ManageOnline. open signs in an account, starts the screen with
 * a service's extras, and waits until the phone field shows the account name, which shows the
 * account reply has been applied. A person account gets a prefilled form. A company account leaves
 * the contact name empty, and its form is walked through each validation toast to the intent that
 * opens ManageOnlineList.
 */
package com.ixreto.business.managementonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementonline.activity.ManageOnline;
import com.ixreto.business.managementonline.activity.ManageOnlineList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManageOnlineTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    /** The intent ManageGuideContent builds after reportOneStep. */
    private ManageOnline open(String userName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageOnline.class)
                .putExtra("id", "svc01").putExtra("name", "企业设立登记").putExtra("get_id", "r1")
                .putExtra("work_flow_id", "wf01").putExtra("zxbl_sbtj", "条件").putExtra("zxbl_sbcl", "1.申请书");
        // The controller is built before sign-in, but setup() runs after it, so the account
        // request is made as the signed-in user.
        ActivityController<ManageOnline> controller = Robolectric.buildActivity(ManageOnline.class, intent);
        TestSupport.signIn(RuntimeEnvironment.getApplication(), userName, "123456");
        ManageOnline activity = controller.setup().get();
        // The phone field is compared with userName because these accounts' user names are their
        // phone numbers.
        TestSupport.waitFor(() -> text(activity, R.id.phone_num).equals(userName));
        return activity;
    }

    private static String text(ManageOnline activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void prefillsTheFormFromTheAccountChecksItAndGoesOnToTheMaterials() throws Exception {
        ManageOnline person = open("13800000001");
        assertEquals("张三", text(person, R.id.nameField));
        assertEquals("张三", text(person, R.id.applyer_name));
        assertEquals("620102199001011234", text(person, R.id.paper_num));
        assertEquals("城关区人民路1号", text(person, R.id.address));
        assertEquals("1.申请书", text(person, R.id.apply_mater_content));
        assertEquals("条件", text(person, R.id.apply_con_content));

        // a company declares under its deputy and types the contact person itself
        ManageOnline company = open("13800000002");
        assertEquals("王五", text(company, R.id.nameField));
        assertEquals("", text(company, R.id.applyer_name));
        // An empty contact name stops the next step, and no activity is started.
        company.findViewById(R.id.next_step).performClick();
        assertEquals("联系人名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.applyer_name)).setText("李四");
        ((EditText) company.findViewById(R.id.phone_num)).setText("12345");
        company.findViewById(R.id.next_step).performClick();
        assertEquals("手机号码不正确或为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) company.findViewById(R.id.phone_num)).setText("13800000002");
        // The spinner's second entry becomes the decCertificates extra asserted below.
        ConsultationTest.select(company, R.id.spinner_paper_item, 1);
        company.findViewById(R.id.next_step).performClick();

        Intent next = shadowOf(company).getNextStartedActivity();
        assertEquals(ManageOnlineList.class.getName(), next.getComponent().getClassName());
        // The extras are forwarded under the list screen's names: work_flow_id arrives as
        // workFlowId.
        assertEquals("r1", next.getStringExtra("get_id"));
        assertEquals("wf01", next.getStringExtra("workFlowId"));
        assertEquals("王五", next.getStringExtra("declarerName"));
        assertEquals("李四", next.getStringExtra("contactPerson"));
        assertEquals("统一社会信用代码", next.getStringExtra("decCertificates"));
        // ManageOnline finishes itself after starting the list screen.
        assertTrue(company.isFinishing());
    }
}
