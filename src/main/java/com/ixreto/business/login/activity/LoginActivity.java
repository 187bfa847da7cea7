/*
 * Signs a user in with a name and password, prefilling both from values saved through DBUtil and
 * keeping a remember-password choice. initViews marks the state as not logged in and restores the
 * saved fields. Tapping login with both fields filled posts them to the login action, and
 * dataHandle reads the trimmed reply. On success it saves the name, saves or blanks the password
 * according to the choice, marks the state as logged in and finishes with RESULT_LOGIN and the
 * name.
 */
package com.ixreto.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.register.activity.RegisterActivity;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends ListActivity {

	private EditText nameText, pswText;
	private TextView user_login,login_register,login_getpw;
	private ImageView name_delect,remember_pw,reset,pw_delect;
	/**
	 * Result code passed to setResult on a successful login; a caller compares against it.
	 */
	public static final int RESULT_LOGIN = 111;
	/**
	 * Application context used to write the logged-in marker.
	 */
	private Context thisContext;
	/**
	 * Holds "no" or the stored remember value; taps switch it between "no" and "yes".
	 */
	private String remember_pw_flag = "no";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_login);
		thisContext = getApplicationContext();
		initViews();
		// bindListener uses the views that initViews looks up, so initViews must run first.
		bindListener();
		
		login_register = (TextView) findViewById(R.id.login_register);
		login_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
			}
		});
	}

	public void back_bt(View view) {
		finish();
	}

	@Override
	public void initViews() {
		nameText = (EditText) findViewById(R.id.nameField);
		user_login = (TextView) findViewById(R.id.user_login);
		login_getpw  = (TextView) findViewById(R.id.login_getpw);
		remember_pw = (ImageView) findViewById(R.id.remember_pw);
		name_delect  = (ImageView) findViewById(R.id.name_delect);
		pw_delect = (ImageView) findViewById(R.id.pw_delect);
		pswText = (EditText) findViewById(R.id.pswField);
		
		name_delect.setVisibility(View.INVISIBLE);
		pw_delect.setVisibility(View.INVISIBLE);
	
		// Written every time the screen is built, so the state reads as not logged in until a
		// login succeeds.
		DBUtil.writeFileName(mContext, "nologin");
		// A null name leaves the field empty and its delete icon hidden.
		if(DBUtil.getUserName(mContext) == null) {
			nameText.setText("");
		}else {
			nameText.setText(DBUtil.getUserName(mContext));
			name_delect.setVisibility(View.VISIBLE);
		}
		
		if(DBUtil.getPassword(mContext) == null) {
			pswText.setText("");
		}else {
			pswText.setText(DBUtil.getPassword(mContext));
			pw_delect.setVisibility(View.VISIBLE);
		}
		// Any value other than "no", including null, shows the selected icon and is copied into
		// remember_pw_flag, so a null value behaves like "yes".
		if("no".equals(DBUtil.getRememberPassword(mContext))){
			remember_pw.setImageResource(R.drawable.icon_jzmi_unselect);
			remember_pw_flag = DBUtil.getRememberPassword(mContext);
		}else {
			remember_pw.setImageResource(R.drawable.icon_jzmi_select);
			remember_pw_flag = DBUtil.getRememberPassword(mContext);
		}
		nameText.addTextChangedListener(nameWatcher);
		pswText.addTextChangedListener(pswWatcher);
	}

	@Override
	protected void bindListener() {
		
		login_getpw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this,GetBackPw.class));
			}
		});
		
		remember_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The choice is written to DBUtil at once, before any login happens.
				if("no".equals(remember_pw_flag)) {
					remember_pw.setImageResource(R.drawable.icon_jzmi_select);
					remember_pw_flag = "yes";
					DBUtil.writeRememberPassword(mContext, remember_pw_flag);
				}else {
					remember_pw.setImageResource(R.drawable.icon_jzmi_unselect);
					remember_pw_flag = "no";
					DBUtil.writeRememberPassword(mContext, remember_pw_flag);
				}
				
			}
		});
		pw_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				pswText.setText("");
				pw_delect.setVisibility(View.INVISIBLE);
			}
		});
		
		name_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nameText.setText("");
				name_delect.setVisibility(View.INVISIBLE);
			}
		});
		
		user_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only empty fields are rejected here; the server decides everything else.
				if (StringUtil.isEmpty(nameText.getText().toString())
						|| StringUtil.isEmpty(pswText.getText().toString())) {
					Toast.makeText(mContext, R.string.nullInput, Toast.LENGTH_SHORT).show();
				} else {
					sendRequest();
				}
				
			}
		});
	}

	@Override
	public void bindData() {
	}

	@Override
	public void sendRequest() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", nameText.getText().toString());
		params.put("password", pswText.getText().toString());

		// Passes null for the server path, and this class never calls setServicePath.
		DataDao.getInstance().requestData(
				LoginActivity.this,
				handler,
				ResultDataMethod.STRING, 
				"/business/onlinereport/login",
				"login", params, RequestMethod.POST, null, null, null);
	}

	@Override
	protected void dataHandle(Object data) {
		// Replies are compared after trimming; any other text, including an unexpected one, falls
		// through to the failure toast.
		if ("loginUnSuccessUnApprove".equals(data.toString().trim())) {//未审核
			Toast.makeText(mContext, "该用户正在审核中！", Toast.LENGTH_SHORT).show();
		} else if ("loginUnSuccessUnPass".equals(data.toString().trim())){//审核未通过
			Toast.makeText(mContext, "该用户审核不通过！", Toast.LENGTH_SHORT).show();
		} else if ("loginSuccess".equals(data.toString().trim())) {
			Toast.makeText(mContext, "登录成功！", Toast.LENGTH_SHORT).show();
			DBUtil.writeUserName(mContext, nameText.getText().toString());
			// The password is stored only when remembering is on; otherwise an empty string
			// overwrites the one saved before.
			if("no".equals(remember_pw_flag)) {
				DBUtil.writePassword(mContext, "");
			}else {
				DBUtil.writePassword(mContext,pswText.getText().toString());
			}
			
			DBUtil.writeFileName(thisContext, "logined");

			Intent aintent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("name", nameText.getText().toString());
			aintent.putExtras(mBundle);
			// The caller receives the entered name under the key "name".
			setResult(RESULT_LOGIN, aintent);
			finish();
		} else {
			Toast.makeText(mContext, "登录失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void setServicePath() {}
	
	
	private TextWatcher nameWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shown on any change; the delete handlers hide it after setText, which fires this
			// watcher.
			name_delect.setVisibility(View.VISIBLE);
		}
	};
	
	private TextWatcher pswWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			pw_delect.setVisibility(View.VISIBLE);
		}
	};
	
}
