/*
 * Covers both steps of the guide search. ManagementGuide fills its department and theme spinners
 * from the backend. Its company button reloads the themes for another type, and the screen refuses
 * a query until a department or theme is chosen. The choice is then passed to ManageGuideList
 * under the extra names that screen reads. list() opens ManageGuideList directly with those extras
 * and waits for an exact row count, which the second test uses to check paging, opening a row, and
 * searching by theme or keyword alone.
 */
package com.ixreto.business.managementguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.managementguide.activity.ManageGuideContent;
import com.ixreto.business.managementguide.activity.ManageGuideList;
import com.ixreto.business.managementguide.activity.ManagementGuide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ManagementGuideTest {

    @Before
    public void setUp() throws Exception {
        // Gives every test a fresh backend, so the department, theme and service data start the
        // same.
        TestSupport.backend();
    }

    @Test
    public void fillsDepartmentsAndThemesOfTheTypeAndQueriesWithOneOfThem() throws Exception {
        ManagementGuide activity = Robolectric.buildActivity(ManagementGuide.class).setup().get();
        Spinner depts = activity.findViewById(R.id.spinner_dept_item);
        Spinner themes = activity.findViewById(R.id.spinner_theme_item);
        TestSupport.waitFor(() -> depts.getAdapter() != null && themes.getAdapter() != null);
        // Four spinner entries, where row 1 holds the first department.
        assertEquals(4, depts.getAdapter().getCount());
        assertEquals("市场监管局", depts.getAdapter().getItem(1).toString());
        assertEquals(3, themes.getAdapter().getCount());
        assertEquals("就业创业", themes.getAdapter().getItem(1).toString());

        activity.findViewById(R.id.bs_company).performClick();
        // Reloading the themes is asynchronous, so the test waits for the company type's first
        // theme to appear.
        TestSupport.waitFor(() -> "企业开办".equals(themes.getAdapter().getItem(1).toString()));
        activity.findViewById(R.id.bszn_query).performClick();
        // The keyword field is still empty here, so nothing is chosen and the query is refused.
        assertEquals("请选择一个部门或主题！", ShadowToast.getTextOfLatestToast());

        depts.setSelection(1);
        // Idling the looper lets the spinner's listener record the choice before the query reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.key_word)).setText("登记");
        activity.findViewById(R.id.bszn_query).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageGuideList.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("deptId"));
        assertEquals("市场监管局", next.getStringExtra("dept_name_str"));
        // The keyword travels in the "deptName" extra and the theme in "licensingMatters", which
        // is empty when no theme is picked.
        assertEquals("登记", next.getStringExtra("deptName"));
        assertEquals("", next.getStringExtra("licensingMatters"));
    }

    /** ManageGuideList as ManagementGuide opens it. */
    private static ListView list(String deptId, String keyword, String theme, int rows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageGuideList.class).putExtra("deptId", deptId)
                .putExtra("deptName", keyword).putExtra("licensingMatters", theme).putExtra("dept_name_str", "市场监管局");
        ListView list = Robolectric.buildActivity(ManageGuideList.class, intent).setup().get().findViewById(R.id.xzsp_bszn_list);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == rows + 1);
        return list;
    }

    @Test
    public void listsTheMatchingServicesEightAtATimeAndOpensOne() throws Exception {
        ListView services = list("d1", "", "", 8);
        // With eight services shown, position 8 is the load-more row; clicking its button fetches
        // the next page.
        services.getAdapter().getView(8, null, services).findViewById(R.id.load_more_btn).performClick();
        TestSupport.waitFor(() -> services.getAdapter().getCount() == 10);
        // ListView makes no child views under Robolectric until they are populated, so
        // getChildAt(0) needs this call.
        shadowOf(services).populateItems();
        services.getChildAt(0).findViewById(R.id.name).performClick();
        // The list's context is the ManageGuideList activity that must start the content screen.
        Intent next = shadowOf((Activity) services.getContext()).getNextStartedActivity();
        assertEquals(ManageGuideContent.class.getName(), next.getComponent().getClassName());
        assertEquals("svc01", next.getStringExtra("id"));
        assertEquals("企业设立登记", next.getStringExtra("name"));
        assertEquals("wf01", next.getStringExtra("workFlowId"));
        assertEquals("d1", next.getStringExtra("deptId"));

        // a theme alone, a keyword alone
        list("", "", "jycy", 3);
        ListView byKeyword = list("", "租赁", "", 1);
        assertEquals("公共租赁住房申请", ((TextView) byKeyword.getAdapter().getView(0, null, byKeyword).findViewById(R.id.name)).getText().toString());
    }
}
