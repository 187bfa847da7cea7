/*
 * Picks a department on WindowsPhone and opens WindowsPhoneContent for it. The screen's spinner is
 * filled from the backend behind a "全部：部门" placeholder. WindowsPhoneContent then loads the
 * department's address and phone numbers after it is set up. The placeholder itself is refused
 * before anything opens.
 */
package com.ixreto.business.windowsphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.windowsphone.activity.WindowsPhone;
import com.ixreto.business.windowsphone.activity.WindowsPhoneContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WindowsPhoneTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
    }

    @Test
    public void showsThePhoneNumbersOfThePickedDepartment() throws Exception {
        WindowsPhone activity = Robolectric.buildActivity(WindowsPhone.class).setup().get();
        Spinner dept = activity.findViewById(R.id.spinner_dept_item);
        // The department list arrives after setup, so the adapter is awaited; its 4 entries are
        // the placeholder at position 0 plus three departments.
        TestSupport.waitFor(() -> dept.getAdapter() != null);
        assertEquals(4, dept.getCount());
        assertEquals("全部：部门", dept.getItemAtPosition(0).toString());

        // the placeholder "全部：部门" is no department: refused, nothing opens
        activity.findViewById(R.id.ckdh_query).performClick();
        // The toast is read right after the click, so the refusal happens before any request.
        assertEquals("请选择一个部门！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dept.setSelection(2);
        // Spinner delivers onItemSelected through the main looper, so idling it lets the screen
        // record the choice before the click reads it.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ckdh_query).performClick();
        // The started intent is taken without waiting, so the click starts WindowsPhoneContent at
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WindowsPhoneContent.class.getName(), next.getComponent().getClassName());

        WindowsPhoneContent content = Robolectric.buildActivity(WindowsPhoneContent.class, next).setup().get();
        TextView address = content.findViewById(R.id.address);
        // The address is filled only once the details arrive, so the test waits for non-empty text
        // before comparing the fields.
        TestSupport.waitFor(() -> address.getText().length() > 0);
        assertEquals("中心二楼B区5-6号窗口", address.getText().toString());
        assertEquals("0931-8200001", ((TextView) content.findViewById(R.id.zxPhone)).getText().toString());
        assertEquals("0931-8200002", ((TextView) content.findViewById(R.id.jdPhone)).getText().toString());
    }
}
