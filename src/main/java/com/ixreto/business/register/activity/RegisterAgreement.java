/*
 * Shows the registration agreement screen with its title from a string resource; the back button
 * closes it.
 */
package com.ixreto.business.register.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;

/**
 * 注册协议
 */
public class RegisterAgreement extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_register_agreement);
		((TextView) findViewById(R.id.top_tv)).setText(R.string.register_agreement_title);
	}

	public void back_bt(View view) {
		finish();
	}
}
