/*
 * Full-screen web page viewer: onCreate inflates the layout, then bindData shows the "title" extra
 * in the header and loads the "url" extra in the WebView, with JavaScript and zoom controls
 * enabled.
 */
package com.ixreto.business.main;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.activity.ListActivity;

public class PageView extends ListActivity {

	private TextView top_tv;
	@Override
	protected void setServicePath() {

	}

	public void back_bt(View view) {
		finish();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_uriview);
		bindData();
		bindListener();
	}
	@Override
	protected void bindListener() {
	}
	
	@Override
	protected void bindData() {
		top_tv =(TextView) this.findViewById(R.id.top_tv);
		top_tv.setText(this.getIntent().getStringExtra("title"));
		WebView wv = (WebView) findViewById(R.id.webView1);
		if (wv != null) {
			wv.loadUrl(this.getIntent().getStringExtra("url"));
		}
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		// Wide viewport together with overview mode makes pages lay out at their own width and
		// start zoomed out to fit the screen.
		wv.getSettings().setUseWideViewPort(true);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		wv.getSettings().setLoadWithOverviewMode(true);
	}

	@Override
	protected void sendRequest() {
		
	}
	@Override
	protected void dataHandle(Object obj) {
		
	}

}
