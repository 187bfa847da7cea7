/*
 * Resets a forgotten password by phone: the user enters a phone number, asks the server for a
 * verification code, then submits that code with a new password typed twice. Tapping the code
 * button starts a 60-second countdown and sends the phone number to validateApp. The countdown
 * runs on a Timer whose ticks are posted to countdownHandler, so the button text changes on the
 * main thread. Both requests reply through the inherited handler into dataHandle, which uses
 * yzmFlag to tell the code reply apart from the saveMobile reply. Each delete icon appears once
 * its field is edited and clears that field when tapped.
 */
package com.ixreto.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.register.activity.RegisterAgreement;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码。
 * 
 */
public class GetBackPw extends ListActivity{
	private EditText phone_num,phone_yzm,password,password_sure;
	private TextView register_submit,phone_yzm_bt,user_type_per,user_type_com,register_agreement;
	private ImageView phone_num_delect,phone_yzm_delect,password_delect,password_sure_delect,judge_look;
	private ServerPath serverPath;
	/**
	 * Toggles between 0 and 1 and only changes the judge_look icon; it is not sent with any
	 * request.
	 */
	private int judge_look_flag = 0;
	/**
	 * Holds 1 or 2, switched by the two type buttons and sent as userType by sendRequest.
	 */
	private int user_type = 1;
	/**
	 * Set to 1 when a code request goes out, so dataHandle knows the next reply belongs to that
	 * request.
	 */
	private int yzmFlag = 0;
	Timer timer;
	TimerTask timerTask;
	/**
	 * second is static, so it is shared by every instance; each code request resets it to 60 and
	 * countdownHandler counts it down.
	 */
	static int minute = -1, second = -1;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_zhmm);
		initData();
		bindListener();
		
	}

	private void initData() {
		phone_num = (EditText) findViewById(R.id.phone_num);
		phone_yzm = (EditText) findViewById(R.id.phone_yzm);
		password = (EditText) findViewById(R.id.password);
		password_sure = (EditText) findViewById(R.id.password_sure);
		
		phone_num_delect  = (ImageView) findViewById(R.id.phone_num_delect);
		phone_yzm_delect  = (ImageView) findViewById(R.id.phone_yzm_delect);
		password_delect  = (ImageView) findViewById(R.id.password_delect);
		password_sure_delect  = (ImageView) findViewById(R.id.password_sure_delect);
		
		judge_look = (ImageView) findViewById(R.id.judge_look);
		// Starts with the unselected icon to match judge_look_flag 0.
		judge_look.setImageResource(R.drawable.icon_jzmi_unselect);
		register_agreement = (TextView) findViewById(R.id.register_agreement);
		
		phone_yzm_bt = (TextView) findViewById(R.id.phone_yzm_bt);
		user_type_per = (TextView) findViewById(R.id.user_type_per);
		user_type_com= (TextView) findViewById(R.id.user_type_com);
		user_type_per = (TextView) findViewById(R.id.user_type_per);
		user_type_com= (TextView) findViewById(R.id.user_type_com);
		register_submit = (TextView) findViewById(R.id.register_submit);
		
		// The delete icons stay hidden until a watcher sees the first text change in their field.
		phone_num_delect.setVisibility(View.INVISIBLE);
		phone_yzm_delect.setVisibility(View.INVISIBLE);
		password_delect.setVisibility(View.INVISIBLE);
		password_sure_delect.setVisibility(View.INVISIBLE);
		
		phone_num.addTextChangedListener(phoneNumWatcher);
		phone_yzm.addTextChangedListener(yzmWatcher);
		password.addTextChangedListener(passwordWatcher);
		password_sure.addTextChangedListener(passwordSureWatcher);
	}

	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// the countdown ends with the screen
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void bindData() {
		
	}

	@Override
	protected void bindListener() {
		user_type_per.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when the company type is selected, so tapping the already selected
				// type changes nothing; the two backgrounds are swapped together.
				if(user_type == 2) {
					user_type_com.setBackgroundResource(R.drawable.icon_user_type2);
					user_type_per.setBackgroundResource(R.drawable.icon_user_type1);
					user_type = 1;
				}
			}
		});
		user_type_com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(user_type == 1) {
					user_type_com.setBackgroundResource(R.drawable.icon_user_type1);
					user_type_per.setBackgroundResource(R.drawable.icon_user_type2);
					user_type = 2;
				}
			}
		});
		register_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GetBackPw.this,RegisterAgreement.class));
			}
		});
		judge_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(judge_look_flag == 0) {
					judge_look_flag = 1;
					judge_look.setImageResource(R.drawable.icon_jzmi_select);
				}else{
					judge_look_flag = 0;
					judge_look.setImageResource(R.drawable.icon_jzmi_unselect);
				}
			}
		});
		
		
		register_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure, so only one toast shows.
				// matches() must cover the whole text: a 1, one character from the class, a digit,
				// then eight digits, 11 characters in all. For example 13912345678 passes and
				// 1391234567 fails.
				if(StringUtil.isEmpty(phone_num.getText().toString())|| !phone_num.getText().toString().matches("1[3|4|5|8][0-9]\\d{8}")){
					Toast.makeText(GetBackPw.this, "手机号码不正确或为空", Toast.LENGTH_SHORT).show();
				}
				else if(StringUtil.isEmpty(phone_yzm.getText().toString())){
					Toast.makeText(GetBackPw.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				}else if(StringUtil.isEmpty(password.getText().toString())||StringUtil.isEmpty(password_sure.getText().toString())) {
					Toast.makeText(GetBackPw.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(!password.getText().toString().equals(password_sure.getText().toString())) {
					Toast.makeText(GetBackPw.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
				}else if(!password.getText().toString().matches("^.{6,20}$")){
					Toast.makeText(GetBackPw.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
				}else {
					sendRequest();
				}
			}
		});
		
		phone_yzm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(StringUtil.isEmpty(phone_num.getText().toString())|| !phone_num.getText().toString().matches("1[3|4|5|8][0-9]\\d{8}")){
					Toast.makeText(GetBackPw.this, "手机号码不正确或为空", Toast.LENGTH_SHORT).show();
				}else {
					// Reset before the timer is scheduled so the first tick shows 59.
					second = 60;
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message msg = new Message();
							msg.what = 112;
							countdownHandler.sendMessage(msg);
						}
					};
					timer = new Timer();
					// Delay 0 and period 1000 ms: the first tick fires at once and then every
					// second. run() executes on the Timer thread, so it only posts message 112 to
					// the handler.
					timer.schedule(timerTask, 0,1000);
					
					// The button stays disabled until the countdown reaches zero, so a second
					// Timer cannot be started while this one runs.
					phone_yzm_bt.setEnabled(false);
					phone_yzm_bt.setBackgroundResource(R.color.bt_pressed);
					// Set before getYzmInfo so the reply is already marked when it arrives.
					yzmFlag=1;
					getYzmInfo();
				}
			}
		});
		
		
		phone_num_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_num.setText("");
				// Hidden after setText, because setText fires the watcher, which makes the icon
				// visible again.
				phone_num_delect.setVisibility(View.INVISIBLE);
			}
		});
		phone_yzm_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_yzm.setText("");
				phone_yzm_delect.setVisibility(View.INVISIBLE);
			}
		});
		password_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password.setText("");
				password_delect.setVisibility(View.INVISIBLE);
			}
		});
		password_sure_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password_sure.setText("");
				password_sure_delect.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and can
	 * change the button. Starting from 60, the first message shows "59(秒)", and second 9 shows "
	 * 9(秒)". The message after " 0(秒)" finds zero and resets the button, for 61 messages in all.
	 */
	Handler countdownHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 112) {
				// Zero is checked before the decrement, so second never goes below 0.
				if (second == 0) {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					if (timerTask != null) {
						timerTask = null;
					}
					phone_yzm_bt.setEnabled(true);
					phone_yzm_bt.setText("重新获取验证");
					phone_yzm_bt.setBackgroundResource(R.color.bt_unpressed);
				} else {
					second--;
					// One-digit values get a leading space, so 9 shows as " 9(秒)".
					if (second >= 10) {
						phone_yzm_bt.setText(second + "(秒)");	
					}else {
						phone_yzm_bt.setText(" " + second + "(秒)");	
					}
				}
			}
		}
	};
	
	protected void getYzmInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone_num.getText().toString());
		// Sends only the phone number to validateApp; the reply reaches dataHandle through
		// handler.
		DataDao.getInstance().requestData(GetBackPw.this, handler,
				ResultDataMethod.STRING, "/business/onlinereport/login","validateApp", params, RequestMethod.POST, null, serverPath, null);
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", phone_num.getText().toString());
		// The phone number is sent both as phone and as userName.
		params.put("userName", phone_num.getText().toString());
		params.put("password", password.getText().toString());
		params.put("userType", String.valueOf(user_type));
		// the server checks the code it sent to the phone
		params.put("yzm", phone_yzm.getText().toString());
		// Fills the static ServerPath fields from string resources before the request is made.
		setServicePath();
		DataDao.getInstance().requestData(GetBackPw.this, handler,
				ResultDataMethod.STRING, "/business/onlinereport/login","saveMobile", params, RequestMethod.POST, null, serverPath, null);
	}

	@Override
	protected void dataHandle(Object data) {
		// The first reply after a code request is consumed without any message and the flag is
		// cleared, so the next reply is handled as the reset result. Replies are compared after
		// trimming, and a reply not listed below shows nothing.
		if(yzmFlag == 1) {
			yzmFlag = 0;
		}else {
			if ("nameRepeat".equals(data.toString().trim())) { 
				 Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
			 }else if ("registerSuccess".equals(data.toString().trim())){
				 Toast.makeText(mContext, "找回成功！", Toast.LENGTH_SHORT).show();
				 // Success closes this screen and returns to the one beneath it.
				 GetBackPw.this.finish();
			 }else if ("saveUnsuccess".equals(data.toString().trim())){
				 Toast.makeText(mContext, "找回失败!", Toast.LENGTH_SHORT).show();
			 }else if ("yzmError".equals(data.toString().trim())){
				 Toast.makeText(mContext, "验证码不正确！", Toast.LENGTH_SHORT).show();
			 }
		}
	}

	@Override
	protected void setServicePath() {
		// These fields are static, so the values stay set for any other code that reads
		// ServerPath.
		ServerPath.serverIP = getString(R.string.web_server_ip);
		ServerPath.serverPort = getString(R.string.web_server_port);
		ServerPath.serverContext = getString(R.string.web_server_context);
	}
	
	
	private TextWatcher phoneNumWatcher = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Shown on any change, including the clearing done by the delete button.
			phone_num_delect.setVisibility(View.VISIBLE);
		}
	};
	
	private TextWatcher yzmWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			phone_yzm_delect.setVisibility(View.VISIBLE);
		}
	};
	private TextWatcher passwordWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			password_delect.setVisibility(View.VISIBLE);
		}
	};
	private TextWatcher passwordSureWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			password_sure_delect.setVisibility(View.VISIBLE);
		}
	};

}
