/*
 * Checks that the 办事指南 tab, reached through MainActivityTest.start and tab, searches the same way
 * ManagementGuide does. Its department and theme spinners load from the backend. A query with
 * neither chosen is refused with a toast. Choosing a department and a keyword starts
 * ManageGuideList, whose first row must match the keyword.
 */
package com.ixreto.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementguide.activity.ManageGuideList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 办事指南 tab searches as ManagementGuide does. */
@RunWith(RobolectricTestRunner.class)
public class ManagementGuideMTest {

    @Test
    public void theGuideTabSearchesTheServices() throws Exception {
        TestSupport.backend();
        ManagementGuideM guide = (ManagementGuideM) MainActivityTest.tab(MainActivityTest.start(), R.id.img_management, "Module3");
        Spinner depts = guide.findViewById(R.id.spinner_dept_item);
        Spinner themes = guide.findViewById(R.id.spinner_theme_item);
        // Both spinners are filled by background requests, so querying any earlier would race with
        // their adapters.
        TestSupport.waitFor(() -> depts.getAdapter() != null && themes.getAdapter() != null);
        guide.findViewById(R.id.bszn_query).performClick();
        assertEquals("请选择一个部门或主题！", ShadowToast.getTextOfLatestToast());

        // Row 1 is the first real department, which the intent below shows has id d1.
        depts.setSelection(1);
        // Lets the spinner's selection listener run before the query reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) guide.findViewById(R.id.key_word)).setText("登记");
        guide.findViewById(R.id.bszn_query).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("d1", next.getStringExtra("deptId"));
        assertEquals("1", next.getStringExtra("user_type"));
        ListView list = Robolectric.buildActivity(ManageGuideList.class, next).setup().get().findViewById(R.id.xzsp_bszn_list);
        // The adapter also counts a load-more row, so more than one entry means at least one
        // service has arrived.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertTrue(first.getText().toString().contains("登记"));
    }
}
