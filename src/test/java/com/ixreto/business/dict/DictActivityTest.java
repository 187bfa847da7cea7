/*
 * Checks that the dictionary screen fills a grid page by page from the backend and keeps its
 * footer cell but stops offering more once the total has been loaded.
 */
package com.ixreto.business.dict;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.dict.activity.DictActivity;
import com.ixreto.business.dict.entity.Dictionary;
import com.ixreto.sdk.activity.FooterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DictActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void listsTheDictionaryPageByPageUntilTheTotal() throws Exception {
        DictActivity activity = Robolectric.buildActivity(DictActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.archives_main_grid);
        // Seven cells: the six entries of the first page plus the footer cell.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 7);
        assertEquals(View.GONE, activity.findViewById(R.id.base_view).getVisibility());
        assertEquals("企业开办", ((Dictionary) grid.getAdapter().getItem(0)).getName());

        // the footer row (the last one) loads the next page: 9 entries in all, so the second page ends it
        View footer = grid.getAdapter().getView(6, null, grid);
        footer.findViewById(R.id.load_more_btn).performClick();
        // Ten cells: all nine entries plus the footer. The second page held only the remaining
        // three.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 10);
        // Position 8 is the ninth and last entry, shown together with its parent's name.
        View row = grid.getAdapter().getView(8, null, grid);
        assertEquals("组织机构代码证", ((TextView) row.findViewById(R.id.item_name)).getText().toString());
        assertEquals("证件类型", ((TextView) row.findViewById(R.id.item_parent_name)).getText().toString());
        // no more pages: the footer keeps its place but shows nothing
        assertEquals(FooterView.NODISPLAY, ((FooterView) grid.getAdapter().getView(9, null, grid)).getStatus());
    }
}
