/*
 * Walks the rights-list screens from start to end. The query screen loads its department and
 * category choices and refuses a search until one of them is chosen. It then starts the list
 * screen, which pages through the results and opens a detail screen. Each screen is built from the
 * intent the previous one started, and waitFor lets the replies arrive before anything is read.
 */
package com.ixreto.business.billofrights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.billofrights.activity.RightsBill;
import com.ixreto.business.billofrights.activity.RightsBillContent;
import com.ixreto.business.billofrights.activity.RightsBillList;
import com.ixreto.sdk.activity.FooterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RightsBillTest {

    @Before
    public void setUp() throws Exception {
        // Resets the backend to its seed data so that the counts below hold.
        TestSupport.backend();
    }

    @Test
    public void listsTheMatchingRightsPageByPageAndOpensOne() throws Exception {
        RightsBill activity = Robolectric.buildActivity(RightsBill.class).setup().get();
        Spinner dept = activity.findViewById(R.id.spinner_dept_item);
        Spinner type = activity.findViewById(R.id.spinner_theme_item);
        // The spinners get adapters only after the replies with their options have been handled.
        TestSupport.waitFor(() -> dept.getAdapter() != null && type.getAdapter() != null);
        // Position 0 of each spinner is the "all" entry, so choosing it counts as no choice.
        assertEquals("全部：部门", dept.getItemAtPosition(0).toString());
        assertEquals("全部：类别", type.getItemAtPosition(0).toString());
        assertEquals("行政许可", type.getItemAtPosition(1).toString());

        // neither chosen: refused, even with a keyword
        ((EditText) activity.findViewById(R.id.key_word)).setText("登记");
        activity.findViewById(R.id.qlqd_query).performClick();
        assertEquals("请选择一个部门或类别！", ShadowToast.getTextOfLatestToast());
        // No intent was started, so the refusal came before any navigation.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 市场监管局 + 行政许可 + "登记": three items, two per page
        dept.setSelection(1);
        type.setSelection(1);
        // Idling lets the spinners' selection callbacks run before the query reads them.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.qlqd_query).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        RightsBillList list = Robolectric.buildActivity(RightsBillList.class, next).setup().get();
        ListView rows = list.findViewById(R.id.xzsp_bszn_list);
        // Three rows: the two results of the first page plus the footer.
        TestSupport.waitFor(() -> rows.getCount() == 3);
        assertEquals(View.GONE, list.findViewById(R.id.base_view).getVisibility());
        // Position 2 is the footer, and its load-more button asks for the second page.
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.load_more_btn).performClick();
        TestSupport.waitFor(() -> rows.getCount() == 4);
        // Four rows: three results plus the footer. The footer now shows nothing because all three
        // results have been loaded.
        assertEquals(FooterView.NODISPLAY, ((FooterView) rows.getAdapter().getView(3, null, rows)).getStatus());

        // Position 2 now holds the third result, the only one on the second page.
        View row = rows.getAdapter().getView(2, null, rows);
        assertEquals("特种设备使用登记", ((TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.name).performClick();
        // The detail screen is built from the intent the list row started, so the fields below
        // come through that intent or its request.
        RightsBillContent detail = Robolectric.buildActivity(RightsBillContent.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("特种设备使用登记", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("市场监督管理局", ((TextView) detail.findViewById(R.id.deptname)).getText().toString());
        assertEquals("行政许可", ((TextView) detail.findViewById(R.id.serviceTypeName)).getText().toString());
    }
}
