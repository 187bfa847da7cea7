/*
 * Builds PageView directly with the "url" and "title" extras that a home tile sends, then checks
 * that the title fills top_tv and the address goes to the WebView.
 */
package com.ixreto.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixreto.business.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageViewTest {

    @Test
    public void showsTheTileTitleAndLoadsItsAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageView.class);
        intent.putExtra("url", "http://ibus.klmytdt.com");
        intent.putExtra("title", "公交线路");
        PageView activity = Robolectric.buildActivity(PageView.class, intent).setup().get();
        assertEquals("公交线路", ((TextView) activity.findViewById(R.id.top_tv)).getText().toString());
        WebView web = activity.findViewById(R.id.webView1);
        // The shadow records the argument of loadUrl, so this compares the requested address
        // without fetching any page.
        assertEquals("http://ibus.klmytdt.com", shadowOf(web).getLastLoadedUrl());
    }
}
