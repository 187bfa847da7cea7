/*
 * Sends a complaint from the Complaint screen. It first leaves out the department so the screen
 * refuses the send, then picks one and checks both that the form was cleared and what the backend
 * stored in its consultations table. Last, it replaces the save endpoint with one that always
 * fails, to check the failure toast and that the submit button can be used again.
 */
package com.ixreto.business.myquestion;

import static com.ixreto.business.managementonline.ConsultationTest.open;
import static com.ixreto.business.managementonline.ConsultationTest.refused;
import static com.ixreto.business.managementonline.ConsultationTest.select;
import static com.ixreto.business.managementonline.ConsultationTest.text;
import static com.ixreto.business.managementonline.ConsultationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.myquestion.activity.Complaint;
import com.ixreto.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    @Test
    public void complainsAboutTheChosenDepartment() throws Exception {
        Backend backend = TestSupport.backend();
        Complaint ts = open(Complaint.class, new Intent());
        type(ts, R.id.mobile, "13912345678");
        type(ts, R.id.title, "窗口服务态度差");
        type(ts, R.id.content, "办理时工作人员态度生硬。");
        // Every field but the department is filled, so the department check alone explains the
        // refusal.
        refused(ts, R.id.submit_wyts, "投诉部门未选择！");
        select(ts, R.id.spinner_dept_item, 2);
        ts.findViewById(R.id.submit_wyts).performClick();
        TestSupport.waitFor(() -> "投诉提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Joining the four fields and comparing with "" checks in one assertion that a successful
        // send cleared them all; any leftover text appears in the failure message.
        assertEquals("", text(ts, R.id.nameField) + text(ts, R.id.mobile) + text(ts, R.id.title) + text(ts, R.id.content));
        // The complaint is found by its title; its department id d2 and name come from spinner
        // position 2.
        JsonObject q = backend.first("consultations", c -> "窗口服务态度差".equals(Backend.str(c, "title")));
        assertEquals("13800000001 1 张三 d2 人社局", String.join(" ", Backend.str(q, "owner"), Backend.str(q, "status"),
                Backend.str(q, "userName"), Backend.str(q, "qDepId"), Backend.str(q, "qDepName")));

        // The replacement lasts for the rest of this test. Wrapped by registerSignedIn, it answers
        // saveUnsuccess only for a signed-in session and unLogin otherwise.
        backend.registerSignedIn("/business/consultation/saveConsultation", r -> Backend.string("saveUnsuccess"));
        // The success above cleared the text fields, so they are typed again. The department is
        // not picked again, and the test expects the earlier choice to still count.
        type(ts, R.id.nameField, "张三");
        type(ts, R.id.mobile, "13912345678");
        type(ts, R.id.title, "窗口服务态度差");
        type(ts, R.id.content, "办理时工作人员态度生硬。");
        ts.findViewById(R.id.submit_wyts).performClick();
        TestSupport.waitFor(() -> "投诉提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ts.findViewById(R.id.submit_wyts).isEnabled());
    }
}
