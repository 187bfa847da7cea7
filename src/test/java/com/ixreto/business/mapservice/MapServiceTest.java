/*
 * Opens MapService and checks its title. It also checks that its WebView was last asked to load
 * the map_url string resource, so the test does not depend on the URL's value.
 */
package com.ixreto.business.mapservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.mapservice.activity.MapService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapServiceTest {

    @Test
    public void opensTheCentreMap() {
        MapService activity = Robolectric.buildActivity(MapService.class).setup().get();
        assertEquals("地图服务", ((TextView) activity.findViewById(R.id.top_tv)).getText().toString());
        WebView web = activity.findViewById(R.id.webView1);
        assertEquals(activity.getString(R.string.map_url), shadowOf(web).getLastLoadedUrl());
    }
}
