/*
 * Checks the Booking form through ConsultationTest's shared helpers, which sign in and wait for
 * the account's name to be filled. Choosing a department in spinner_wyyy_item loads that
 * department's services into spinner_item. A successful submit clears the form and stores an
 * appointment with the account, department and service. The second test replaces backend endpoints
 * to cover three cases: a department that offers no services, account details that arrive after
 * the services, and a save the server refuses.
 */
package com.ixreto.business.managementonline;

import static com.ixreto.business.managementonline.ConsultationTest.open;
import static com.ixreto.business.managementonline.ConsultationTest.select;
import static com.ixreto.business.managementonline.ConsultationTest.text;
import static com.ixreto.business.managementonline.ConsultationTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementonline.activity.Booking;
import com.ixreto.stub.Backend;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    @Test
    public void booksAServiceOfTheChosenDepartment() throws Exception {
        Backend backend = TestSupport.backend();
        // open signs in and returns only after the name field has been filled from the account.
        Booking yy = open(Booking.class, new Intent());
        Spinner services = yy.findViewById(R.id.spinner_item);
        select(yy, R.id.spinner_wyyy_item, 3);
        // Two entries: the department's single rental service at row 1, after the first entry.
        TestSupport.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2);
        assertEquals("公共租赁住房申请", services.getAdapter().getItem(1).toString());
        TestSupport.waitFor(() -> "张三".equals(text(yy, R.id.nameField)));
        select(yy, R.id.spinner_item, 1);
        type(yy, R.id.mobile, "13912345678");
        type(yy, R.id.remark, "下周一上午");
        yy.findViewById(R.id.submit_wyyy).performClick();
        TestSupport.waitFor(() -> "预约提交 成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful save, the name, mobile and remark fields are all cleared.
        assertEquals("", text(yy, R.id.nameField) + text(yy, R.id.mobile) + text(yy, R.id.remark));
        // The remark is unique to this test, so it picks out the new record.
        JsonObject y = backend.first("appointments", a -> "下周一上午".equals(Backend.str(a, "remark")));
        // All stored fields are joined into one string, so a single failure shows every mismatch;
        // "moble" is the key as the backend stores it.
        assertEquals("13800000001 张三 13912345678 d3 住建局 svc14 公共租赁住房申请", String.join(" ", Backend.str(y, "owner"),
                Backend.str(y, "appointName"), Backend.str(y, "moble"), Backend.str(y, "dept"), Backend.str(y, "depName"),
                Backend.str(y, "appService"), Backend.str(y, "serviceName")));
    }

    @Test
    public void aSlowAccountReplyADepartmentWithoutServicesAndARefusedSave() throws Exception {
        Backend backend = TestSupport.backend();
        // The original handlers are taken before they are replaced, so the replacements can
        // delegate to them.
        String items = "/business/onlinereport/applylist/serviceByApp";
        String account = "/business/onlinereport/login/getUserInfo";
        Backend.Endpoint allItems = backend.endpoint(items);
        Backend.Endpoint accountInfo = backend.endpoint(account);
        // 人社局 offers no service here, and the account's info comes after the items
        backend.register(items, r -> "d2".equals(r.param("deptId")) ? Backend.list(new ArrayList<>(), r) : allItems.handle(r));
        backend.register(account, r -> {
            Thread.sleep(300);
            return accountInfo.handle(r);
        });
        Booking yy = open(Booking.class, new Intent());
        Spinner services = yy.findViewById(R.id.spinner_item);
        select(yy, R.id.spinner_wyyy_item, 3);
        TestSupport.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() == 2);
        select(yy, R.id.spinner_item, 1);
        // A service was picked under the first department; switching to d2, which offers none,
        // must not keep that earlier service.
        select(yy, R.id.spinner_wyyy_item, 2);
        type(yy, R.id.mobile, "13912345678");
        type(yy, R.id.remark, "下周一上午");
        yy.findViewById(R.id.submit_wyyy).performClick();
        TestSupport.waitFor(() -> "预约提交 成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject y = backend.first("appointments", a -> "下周一上午".equals(Backend.str(a, "remark")));
        assertEquals("d2", Backend.str(y, "dept"));
        // The appointment therefore has d2 as its department and an empty service.
        assertEquals("", Backend.str(y, "appService"));

        // From here the save endpoint answers saveUnsuccess to signed-in requests.
        backend.registerSignedIn("/business/consultation/saveAppoint", r -> Backend.string("saveUnsuccess"));
        // The name is typed again, because the successful submit cleared it.
        type(yy, R.id.nameField, "张三");
        type(yy, R.id.mobile, "13912345678");
        type(yy, R.id.remark, "下周二上午");
        yy.findViewById(R.id.submit_wyyy).performClick();
        TestSupport.waitFor(() -> "预约提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the submit button is enabled again, so the user can retry.
        assertTrue(yy.findViewById(R.id.submit_wyyy).isEnabled());
    }
}
