/*
 * Looks up case progress on QuerySchedule by acceptance number or by certificate number. A hit
 * starts QueryScheduleList with an intent, and the tests build that list from the intent and wait
 * for its row count. An unknown number, or two empty fields, ends in a toast and opens nothing.
 */
package com.ixreto.business.queryschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.queryschedule.activity.QuerySchedule;
import com.ixreto.business.queryschedule.activity.QueryScheduleList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryScheduleTest {

    private QuerySchedule activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Each test gets a newly built QuerySchedule, so no started intent or typed text carries
        // over between tests.
        activity = Robolectric.buildActivity(QuerySchedule.class).setup().get();
    }

    /**
     * Both fields are set on every call, so an empty string clears what an earlier query typed.
     * The method waits until the click has started an activity, then takes that intent off the
     * queue.
     */
    private Intent query(String acceptNo, String certificateNo) throws Exception {
        ((EditText) activity.findViewById(R.id.num_bj)).setText(acceptNo);
        ((EditText) activity.findViewById(R.id.num_ID)).setText(certificateNo);
        activity.findViewById(R.id.jdcx_query).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * rows.getCount() is the ListView count, one more than the cases listed: the certificate query
     * with five cases waits for 6.
     */
    private ListView list(Intent intent, int count) throws Exception {
        QueryScheduleList list = Robolectric.buildActivity(QueryScheduleList.class, intent).setup().get();
        ListView rows = list.findViewById(R.id.jdcx_list);
        TestSupport.waitFor(() -> rows.getCount() == count);
        return rows;
    }

    @Test
    public void anUnknownNumberIsNotFoundAKnownAcceptNumberListsItsProgress() throws Exception {
        ((EditText) activity.findViewById(R.id.num_bj)).setText("SL0000000000");
        // Only the acceptance field is filled; the wait is for the not-found toast, after which no
        // activity may have been started.
        activity.findViewById(R.id.jdcx_query).performClick();
        TestSupport.waitFor(() -> "没有查询到该办件编号或证件号的进度！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The certificate field is left empty, so the list comes from the acceptance number alone.
        ListView rows = list(query("SL2026120003", ""), 2);
        // getView without a convertView builds a new row, so the toggles below act only on that
        // view.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("SL2026120003", ((TextView) row.findViewById(R.id.acceptNo)).getText().toString());
        assertEquals("审核", ((TextView) row.findViewById(R.id.nodeName)).getText().toString());
        assertEquals("住房和城乡建设局", ((TextView) row.findViewById(R.id.deptName)).getText().toString());
        // the row starts collapsed; its header and its arrow open and close the details
        View details = row.findViewById(R.id.linear_jdcx_item);
        assertEquals(View.GONE, details.getVisibility());
        row.findViewById(R.id.linear_xiala).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        row.findViewById(R.id.img_dbl_xiala).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void findsByCertificateNumberAndRefusesEmptyNumbers() throws Exception {
        // Both fields are empty, and the toast is read right after the click with no wait, so the
        // refusal happens before any request is sent.
        activity.findViewById(R.id.jdcx_query).performClick();
        assertEquals("请输入办件编号或证件号！", ShadowToast.getTextOfLatestToast());

        // the person's certificate number finds all five of the person's cases
        list(query("", "620102199001011234"), 6);
    }
}
