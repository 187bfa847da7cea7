/*
 * Shows a WebView page titled "地图服务" at the address in map_url, with JavaScript enabled. The back
 * button closes the screen.
 */
package com.ixreto.business.mapservice.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixreto.business.R;

/**
 * 地图服务：在WebView中打开中心的地图，地址取自字符串资源map_url
 */
public class MapService extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_uriview);
		((TextView) findViewById(R.id.top_tv)).setText("地图服务");
		WebView wv = (WebView) findViewById(R.id.webView1);
		// JavaScript is enabled because the page needs scripts to run.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(getString(R.string.map_url));
	}

	public void back_bt(View view) {
		finish();
	}
}
