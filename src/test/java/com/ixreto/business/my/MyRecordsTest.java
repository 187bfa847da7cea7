/*
 * Drives the consultation, complaint and booking record screens under Robolectric against the
 * backend. Each test follows the same path. It builds the list activity and waits in rows() for
 * the loading overlay to go. It reads row views straight from the adapter, clicks a row's detail
 * control and builds the detail activity from the intent the list started. It then searches the
 * same list activity again. The static helpers keep package access so other tests in this package
 * can read rows and fields the same way.
 */
package com.ixreto.business.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementonline.ConsultationTest;
import com.ixreto.business.my.activity.MyBooking;
import com.ixreto.business.my.activity.MyBookingDetail;
import com.ixreto.business.my.activity.MyComplaint;
import com.ixreto.business.my.activity.MyComplaintDetail;
import com.ixreto.business.my.activity.MyConsultation;
import com.ixreto.business.my.activity.MyConsultationDetail;
import com.ixreto.business.myquestion.activity.Complaint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** My consultations, complaints and bookings: the account's own records, their search and details. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    /**
     * Every test starts from the Backend that TestSupport.backend() returns and then signs in on
     * the application, so the activities built afterwards act as that account.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
    }

    /**
     * Reads a field inside a row view; the cast and the call fail with ClassCastException if the
     * id is not a TextView, or NullPointerException if findViewById finds nothing.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Same read as above, but from an activity's own layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the list to be loaded (the overlay gone) and returns its row count, the footer left out. */
    static int rows(Activity a, int listId) throws Exception {
        // The list is only counted once the overlay with id base_view is GONE; if the overlay
        // never goes, the wait is what fails, not the count.
        TestSupport.waitFor(() -> a.findViewById(R.id.base_view).getVisibility() == View.GONE);
        // With a footer, ListView.getAdapter() is a header/footer wrapper whose count includes the
        // footer, so 2 records plus the footer give 3 - 1 = 2; max keeps a count of 0 from
        // becoming -1.
        return Math.max(0, ((ListView) a.findViewById(listId)).getAdapter().getCount() - 1);
    }

    /**
     * Builds a fresh row through the adapter's getView with no convertView, so the view is not one
     * the ListView shows; clicks on it run whatever listeners getView set on it.
     */
    static View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        return list.getAdapter().getView(i, null, list);
    }

    /** Types into the search field, taps the search icon and waits for the new list. */
    static int search(Activity a, int field, int icon, int listId, String value) throws Exception {
        ((EditText) a.findViewById(field)).setText(value);
        // The click on the icon starts the new search, and rows() then waits for the overlay and
        // counts the result, so the count comes from the reloaded adapter.
        a.findViewById(icon).performClick();
        return rows(a, listId);
    }

    @Test
    public void consultationsAreListedSearchedByTitleAndOpened() throws Exception {
        // setup() takes the activity through create, start and resume, which is where the screen
        // first requests its list.
        MyConsultation a = Robolectric.buildActivity(MyConsultation.class).setup().get();
        assertEquals(1, rows(a, R.id.xzsp_my_zxj_list));
        View row = row(a, R.id.xzsp_my_zxj_list, 0);
        assertEquals("企业设立需要哪些材料", text(row, R.id.zx_title));
        assertEquals("已处理", text(row, R.id.zx_deal_state));
        // The row's own detail control starts the detail screen; getNextStartedActivity takes that
        // intent off the queue, and the detail activity is built from it, so its fields come from
        // that intent and the backend.
        row.findViewById(R.id.zx_detail_check).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        MyConsultationDetail d = Robolectric.buildActivity(MyConsultationDetail.class, intent).setup().get();
        assertEquals("请问办理企业设立登记需要准备哪些材料？", text(d, R.id.aContent));
        assertEquals("请参考办事指南中的材料清单。", text(d, R.id.remark));
        assertEquals("窗口王芳", text(d, R.id.updateName));

        // The list activity a is still usable after the detail was opened, so the search runs on
        // the same screen; the title keyword matches the single consultation.
        assertEquals(1, search(a, R.id.zx_editview, R.id.zxj_search, R.id.xzsp_my_zxj_list, "材料"));
        // the complaint's title is not among the consultations
        assertEquals(0, search(a, R.id.zx_editview, R.id.zxj_search, R.id.xzsp_my_zxj_list, "排队"));
    }

    @Test
    public void aComplaintSentIsListedFoundByItsTitleAndOpened() throws Exception {
        // A complaint is sent first through the Complaint screen with the ConsultationTest
        // helpers, and the toast is awaited so it is stored before MyComplaint loads its list.
        Complaint ts = ConsultationTest.open(Complaint.class, new Intent());
        ConsultationTest.type(ts, R.id.mobile, "13912345678");
        ConsultationTest.type(ts, R.id.title, "窗口服务态度差");
        ConsultationTest.type(ts, R.id.content, "办理时工作人员态度生硬。");
        ConsultationTest.select(ts, R.id.spinner_dept_item, 2);
        ts.findViewById(R.id.submit_wyts).performClick();
        TestSupport.waitFor(() -> "投诉提交成功！".equals(ShadowToast.getTextOfLatestToast()));

        MyComplaint a = Robolectric.buildActivity(MyComplaint.class).setup().get();
        // The count of 2 includes the complaint just sent; searching for a word of its title
        // narrows the list to that one, which is why row 0 below is it.
        assertEquals(2, rows(a, R.id.xzsp_my_tsj_list));
        assertEquals(1, search(a, R.id.query_num_ts, R.id.tsj_search, R.id.xzsp_my_tsj_list, "态度"));
        View row = row(a, R.id.xzsp_my_tsj_list, 0);
        assertEquals("窗口服务态度差", text(row, R.id.ts_title));
        // A complaint just sent shows as unhandled, and below its remark is empty because nothing
        // has answered it yet.
        assertEquals("未处理", text(row, R.id.ts_deal_state));
        row.findViewById(R.id.ts_detail_check).performClick();
        MyComplaintDetail d = Robolectric.buildActivity(MyComplaintDetail.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("办理时工作人员态度生硬。", text(d, R.id.qContent));
        // The department shown is the one picked at spinner position 2, which ComplaintTest shows
        // stored with the department name 人社局.
        assertEquals("人社局", text(d, R.id.aDepName));
        assertEquals("", text(d, R.id.remark));
    }

    @Test
    public void bookingsAreListedSearchedByNumberAndOpened() throws Exception {
        MyBooking a = Robolectric.buildActivity(MyBooking.class).setup().get();
        assertEquals(1, rows(a, R.id.xzsp_my_yyj_list));
        View row = row(a, R.id.xzsp_my_yyj_list, 0);
        assertEquals("企业设立登记", text(row, R.id.serviceName));
        assertEquals("已处理", text(row, R.id.isHandle));
        row.findViewById(R.id.img_wyyy_look).performClick();
        MyBookingDetail d = Robolectric.buildActivity(MyBookingDetail.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2026-12-05 09:00", text(d, R.id.appTime));
        assertEquals("已安排", text(d, R.id.opinion));
        assertEquals("市场监管局", text(d, R.id.depName));

        // The booking field searches by booking number: "y1" finds the one booking and "y9" finds
        // none.
        assertEquals(1, search(a, R.id.query_num_yy, R.id.query_yy, R.id.xzsp_my_yyj_list, "y1"));
        assertEquals(0, search(a, R.id.query_num_yy, R.id.query_yy, R.id.xzsp_my_yyj_list, "y9"));
    }
}
