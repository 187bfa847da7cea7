/*
 * Registration screen that collects a phone number, an SMS verification code, a password typed
 * twice, a user type and an agreement checkbox, checks them locally, and posts to
 * "/business/onlinereport/login" with method validateApp to request a code or saveMobile to
 * register. Both requests share one handler, and dataHandle uses yzmFlag to tell a code reply from
 * a registration reply. A Timer thread posts tick messages to countdownHandler on the main thread,
 * which counts the code button down from 60 and then re-enables it. onCreate must find the views
 * in initData before bindListener attaches listeners to them.
 */
package com.ixreto.business.register.activity;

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
 * 注册
 * 
 */
public class RegisterActivity extends ListActivity {
	private TextView register_submit;	// 提交注册
	private TextView register_agreement;	// 注册协议
	private TextView user_type_per;	// 个人
	private TextView user_type_com;	// 企业
	private TextView phone_yzm_bt;	// 获取验证码
	private EditText phone_num;	// 手机号码
	private EditText phone_yzm;	// 验证码
	private EditText password;	// 密码
	private EditText password_sure;	// 确认密码
	private ImageView phone_num_delect;	// 手机号码清除按钮
	private ImageView phone_yzm_delect;	// 验证码清除按钮
	private ImageView password_delect;	// 密码清除按钮
	private ImageView password_sure_delect;	// 确认密码清除按钮
	private ImageView judge_look;	// 是否查阅协议
	/**
	 * Agreement checkbox state: 0 unchecked, 1 checked; submission is blocked while it is 0.
	 */
	private int judge_look_flag = 0;
	/**
	 * Sent as userType: 1 for the personal option, 2 for the company option; the screen starts on
	 * personal.
	 */
	private int user_type = 1;
	/**
	 * Set to 1 when a code is requested, so dataHandle swallows the next reply as the code reply
	 * instead of reading it as a registration result.
	 */
	private int yzmFlag = 0;
	private ServerPath serverPath;
	static int minute = -1;
	/**
	 * Countdown seconds for the code button; it is static, so the value is shared by every
	 * instance of this activity.
	 */
	static int second = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_register);
		initData();
		bindListener();
	}

	/**
	 * 初始化控件
	 */
	private void initData() {
		phone_num = (EditText) findViewById(R.id.phone_num);
		phone_yzm = (EditText) findViewById(R.id.phone_yzm);
		password = (EditText) findViewById(R.id.password);
		password_sure = (EditText) findViewById(R.id.password_sure);
		phone_num_delect = (ImageView) findViewById(R.id.phone_num_delect);
		phone_yzm_delect = (ImageView) findViewById(R.id.phone_yzm_delect);
		password_delect = (ImageView) findViewById(R.id.password_delect);
		password_sure_delect = (ImageView) findViewById(R.id.password_sure_delect);
		judge_look = (ImageView) findViewById(R.id.judge_look);
		judge_look.setImageResource(R.drawable.icon_jzmi_unselect);
		phone_yzm_bt = (TextView) findViewById(R.id.phone_yzm_bt);
		user_type_per = (TextView) findViewById(R.id.user_type_per);
		user_type_com = (TextView) findViewById(R.id.user_type_com);
		user_type_per = (TextView) findViewById(R.id.user_type_per);
		user_type_com = (TextView) findViewById(R.id.user_type_com);
		register_submit = (TextView) findViewById(R.id.register_submit);
		register_agreement = (TextView) findViewById(R.id.register_agreement);
		// Clear buttons start hidden; the text watchers show each one once its field changes.
		phone_num_delect.setVisibility(View.INVISIBLE);
		phone_yzm_delect.setVisibility(View.INVISIBLE);
		password_delect.setVisibility(View.INVISIBLE);
		password_sure_delect.setVisibility(View.INVISIBLE);
		phone_num.addTextChangedListener(phoneNumWatcher);
		phone_yzm.addTextChangedListener(yzmWatcher);
		password.addTextChangedListener(passwordWatcher);
		password_sure.addTextChangedListener(passwordSureWatcher);
	}

	// 点击返回按钮执行方法
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void bindData() {
		
	}

	@Override
	protected void bindListener() {
		// 监听指定的用户类型
		user_type_per.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches only when the other type is selected, so tapping the current choice
				// changes nothing; the selected option always gets icon_user_type1 and the other
				// icon_user_type2.
				if (user_type == 2) {
					user_type_com.setBackgroundResource(R.drawable.icon_user_type2);
					user_type_per.setBackgroundResource(R.drawable.icon_user_type1);
					user_type = 1;
				}
			}
		});
		// 监听指定的用户类型
		user_type_com.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user_type == 1) {
					user_type_com.setBackgroundResource(R.drawable.icon_user_type1);
					user_type_per.setBackgroundResource(R.drawable.icon_user_type2);
					user_type = 2;
				}
			}
		});
		// 监听点击注册协议
		register_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisterActivity.this,
						RegisterAgreement.class));
			}
		});
		// 阅读注册协议
		judge_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (judge_look_flag == 0) {
					judge_look_flag = 1;
					judge_look.setImageResource(R.drawable.icon_jzmi_select);
				} else {
					judge_look_flag = 0;
					judge_look.setImageResource(R.drawable.icon_jzmi_unselect);
				}
			}
		});
		// 判断所填信息是否符合要求
		register_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// matches needs the whole string to match: 11 characters, a leading 1, a second
				// character from the listed set, then nine digits.
				if (StringUtil.isEmpty(phone_num.getText().toString()) || !phone_num.getText().toString().matches("1[3|4|5|7|8][0-9]\\d{8}")) {
					Toast.makeText(RegisterActivity.this, "手机号码不正确或为空", Toast.LENGTH_SHORT).show();
				} else {
					// Checks run in order and stop at the first failure, so one tap shows at most
					// one toast, and the request is sent only when every check passes.
					if (StringUtil.isEmpty(phone_yzm.getText().toString())){
						Toast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					} else if (StringUtil.isEmpty(password.getText().toString()) || StringUtil.isEmpty(password_sure.getText().toString())){
						Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					} else if (!password.getText().toString().equals(password_sure.getText().toString())) {
						Toast.makeText(RegisterActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					} else if(!password.getText().toString().matches("^.{6,20}$")){
						Toast.makeText(RegisterActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
					}else if (judge_look_flag == 0) {
						Toast.makeText(RegisterActivity.this, "请先阅读注册协议", Toast.LENGTH_SHORT).show();
					} else {
						sendRequest();
					}
				}
			}
		});
		// 获取验证码点击执行方法
		phone_yzm_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(phone_num.getText().toString()) || !phone_num.getText().toString().matches("1[3|4|5|7|8][0-9]\\d{8}")) {
					Toast.makeText(RegisterActivity.this, "手机号码不正确或为空", Toast.LENGTH_SHORT).show();
				} else {
					// Sixty handler ticks bring this to 0 and the tick after that stops the timer,
					// so the button stays disabled for about a minute.
					second = 60;
					// run executes on the Timer's own thread, so it only posts message 112 and
					// leaves every view change to countdownHandler.
					timerTask = new TimerTask() {
						@Override
						public void run() {
							// 需要做的事:发送消息
							Message msg = new Message();
							msg.what = 112;
							countdownHandler.sendMessage(msg);
						}
					};
					// 以下是每隔一秒
					timer = new Timer();
					// A delay of 0 makes the first tick immediate, so the label shows 59 at once,
					// then one tick follows every 1000 ms.
					timer.schedule(timerTask, 0, 1000);
					phone_yzm_bt.setEnabled(false);
					phone_yzm_bt.setBackgroundResource(R.color.bt_pressed);
					// Set before the request goes out so that its reply is recognised in
					// dataHandle.
					yzmFlag = 1;
					getYzmInfo();
				}
			}
		});
		// 号码清除按钮点击事件
		phone_num_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_num.setText("");
				// Hiding comes after setText because clearing the field fires the watcher, which
				// would otherwise make the button visible again.
				phone_num_delect.setVisibility(View.INVISIBLE);
			}
		});
		// 验证码清除按钮点击事件
		phone_yzm_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_yzm.setText("");
				phone_yzm_delect.setVisibility(View.INVISIBLE);
			}
		});
		// 密码清除按钮点击事件
		password_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password.setText("");
				password_delect.setVisibility(View.INVISIBLE);
			}
		});
		// 确认密码清除按钮点击事件
		password_sure_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password_sure.setText("");
				password_sure_delect.setVisibility(View.INVISIBLE);
			}
		});
	}
	Timer timer;
	TimerTask timerTask;
	// 创建handler
	Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 112:
				// At 0 it stops the timer and drops both references so the next code request
				// schedules fresh ones, then re-enables the button with the retry label.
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
					// Below 10 a leading space is added, for example 9 shows as " 9(秒)", keeping
					// the label close to the width of two-digit values.
					if (second >= 10) {
						phone_yzm_bt.setText(second + "(秒)");
					} else {
						phone_yzm_bt.setText(" " + second + "(秒)");
					}
				}
				break;
			}
		}
	};
	// Editext手机号码实时监听
	private TextWatcher phoneNumWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit, including one that empties the field, so the button stays
			// visible until it is tapped.
			phone_num_delect.setVisibility(View.VISIBLE);
		}
	};

	// Editext验证码实时监听
	private TextWatcher yzmWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			phone_yzm_delect.setVisibility(View.VISIBLE);
		}
	};

	// Editext密码实时监听
	private TextWatcher passwordWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			password_delect.setVisibility(View.VISIBLE);
		}
	};

	// Editext确认密码实时监听
	private TextWatcher passwordSureWatcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			password_sure_delect.setVisibility(View.VISIBLE);
		}
	};
	
	/**
	 * 获取验证码信息
	 */
	protected void getYzmInfo() {
		Map<String, String> params  = new HashMap<String, String>();
		params.put("phone", phone_num.getText().toString());
		// Sends only the phone number; the reply arrives through the same handler as a
		// registration reply and is told apart only by yzmFlag.
		DataDao.getInstance().requestData(RegisterActivity.this,handler, ResultDataMethod.STRING, "/business/onlinereport/login", "validateApp", params, RequestMethod.POST, null,serverPath, null);
	}

	@Override
	protected void sendRequest( ) {
		Map<String, String> params  = new HashMap<String, String>();
		params.put("phone",phone_num.getText().toString());
		// The phone number is sent as both phone and userName, so this screen has no separate
		// user-name field.
		params.put("userName", phone_num.getText().toString());
		params.put("password", password.getText().toString());
		params.put("userType", String.valueOf(user_type));
		// the server checks the code it sent to the phone
		params.put("yzm", phone_yzm.getText().toString());
		// Writes the server address into ServerPath's static fields before the registration
		// request is built.
		setServicePath();
		DataDao.getInstance().requestData(RegisterActivity.this,handler, ResultDataMethod.STRING, "/business/onlinereport/login", "saveMobile", params, RequestMethod.POST, null,serverPath, null);
	}
	@Override
	protected void dataHandle(Object data) {
		// While a code request is pending, the first reply is consumed without feedback and the
		// flag is cleared; later replies are matched against the result strings below.
		if (yzmFlag == 1 ){
			yzmFlag = 0;
		}
		else if ("nameRepeat".equals(data.toString().trim())) {
		     Toast.makeText(mContext, "注册名已使用！", Toast.LENGTH_SHORT).show();	
		}else if ("registerSuccess".equals(data.toString().trim())) {
				Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
				// Only success closes the screen; every failure leaves the form filled in for
				// another try.
				finish();
		}else if ("saveUnsuccess".equals(data.toString().trim())) {
			Toast.makeText(mContext, "注册失败", Toast.LENGTH_SHORT).show();
		}else if ("yzmError".equals(data.toString().trim())) {
			Toast.makeText(mContext, "验证码不正确！", Toast.LENGTH_SHORT).show();
		}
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
	protected void setServicePath() {
		// Values come from string resources and are stored in static fields of ServerPath, not in
		// this activity.
		ServerPath.serverIP = getString(R.string.web_server_ip);
		ServerPath.serverPort = getString(R.string.web_server_port);
		ServerPath.serverContext = getString(R.string.web_server_context);
	}
	
}
