/*
 * Checks that the centre profile screen shows the summary text kept by the backend, with the
 * escaped tabs turned back into real tab characters.
 */
package com.ixreto.business.centerprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.TestSupport;
import com.ixreto.business.centerprofile.activity.CenterProfile;
import com.ixreto.stub.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterProfileTest {

    @Test
    public void showsTheCentreProfileWithItsTabs() throws Exception {
        Backend backend = TestSupport.backend();
        CenterProfile activity = Robolectric.buildActivity(CenterProfile.class).setup().get();
        TextView content = activity.findViewById(R.id.content);
        // Any text at all means the reply has been handled.
        TestSupport.waitFor(() -> content.getText().length() > 0);
        // the reply carries each tab as the two characters \t; the screen turns them back into tabs
        String text = Backend.str(backend.store(), "centerSummary");
        assertTrue(text.contains("\t"));
        // The stored text holds real tabs, so matching it exactly shows that the screen converted
        // the two-character escapes.
        assertEquals(text, content.getText().toString());
    }
}
