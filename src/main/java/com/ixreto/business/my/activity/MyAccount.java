/*
 * Runs the user's own account screen, with tabs for a profile panel, basic contact info, real-name
 * verification and a password change. onCreate requests the current user record, then looks up the
 * views and attaches the listeners. Every server call goes through DataDao with the shared
 * handler, and dataHandle reads each reply. The flags modifyFlag, cardFlag and pwFlag decide
 * whether a reply is a user record, to copy into the string fields and then into the form through
 * initData, or a save result, whose text picks the toast. A successful password change shows a
 * dialog that returns to MainActivity and finishes every activity.
 */
package com.ixreto.business.my.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.login.entity.UserDto;
import com.ixreto.business.main.MainActivity;
import com.ixreto.sdk.activity.AppManager;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我的账户
 */
public class MyAccount extends ListActivity{

	// spinner下拉框
	private static final String[] nation_str = { "汉族", "壮族", "满族", "回族", "苗族",
		"维吾尔族", "土家族", "彝族", "蒙古族", "藏族", "布依族", "侗族", "瑶族",
		"朝鲜族  ", "白族", "哈尼族", "哈萨克族", "黎族", "傣族", "畲族", "傈僳族 ",
		"仡佬族", "东乡族", "高山族", "拉祜族", "水族", "佤族", "纳西族", "羌族", "土族",
		"仫佬族", "锡伯族", "柯尔克孜族", "达斡尔族", "景颇族 ", "毛南族", "撒拉族",
		"布朗族", "塔吉克族", "阿昌族", "普米族", "鄂温克族 ", "怒族", "京族", "基诺族",
		"德昂族", "保安族", "俄罗斯族", "裕固族", "乌兹别克族", "门巴族", "鄂伦春族",
		"独龙族", "塔塔尔族", "赫哲族", "珞巴族" }; 
	
	/**
	 * A list position doubles as the sex code: saveRealInfo sends the selected position, so the
	 * first entry is sent as 0 and the second as 1.
	 */
	private static final String[] sex_str = {"女","男"};
	private ArrayAdapter<String> adapterspin_sex; //创建一个数组适配器
	private ArrayAdapter<String> adapterspin_nation; //创建一个数组适配器
	
	//标题
	private TextView top_tv;
	
	// 切换面板布局
	private LinearLayout linear_userDatabase,linear_accountInfo, linear_realName,linear_modifyPw,linear_postCode;
	
	// 菜单列
	private TextView userDatabase,accountInfo,line_post, realName, modifyPw;
	
	// 基本信息
	private TextView userName;
	/**
	 * Editable contact fields, filled by initData and read back when the basic info is saved.
	 */
	private EditText email,address,postCode,tel; 
	// 实名认证
	private EditText trueName,userID;
	/**
	 * Both spinners get their adapters from the static arrays in bindData, so a spinner position
	 * is an index into that array.
	 */
	private Spinner userSex, userNation;
	// 修改密码
	private EditText oldPw, newPw, newPwsure;
	
	//保存按钮、下拉图标、证件号查询按钮
	private ImageView img_userdata_save,img_account_save,img_realInfo_save,img_modifyPw_save,
		spinner_usersex_img,spinner_usernation_img,cardQuery;
	/**
	 * Values copied from the last UserDto in dataHandle, which initData then writes into the
	 * views; clsType is "person" or "company" by user type and is sent with the card lookup.
	 */
	private String userName_str,email_str,address_str,postCode_str,tel_str,trueName_str,
		userID_str,str_nation,userType,userId,oldPw_str,newPw_str,newPwsure_str,str_sex,clsType;
	
	/**
	 * Position of the current sex selection, kept up to date by SpinnerSelectedListener.
	 */
	private int sex_num =0; //性别
	/**
	 * Stays 0 until a user record is handled outside a card lookup; after that, replies outside a
	 * lookup take dataHandle's string branch.
	 */
	private int modifyFlag = 0; //修改标记
	/**
	 * Set to 1 just before the password request so its reply gets the password messages; only a
	 * failed change resets it to 0.
	 */
	private int pwFlag = 0; //密码修改标记
	/**
	 * 1 while a card-number lookup is pending; the click on cardQuery sets it and dataHandle
	 * clears it.
	 */
	private int cardFlag = 0;
	
	/**
	 * Dialog shown after a successful password change.
	 */
	private Dialog noticeDialog;
	private AlertDialog.Builder exiDialog = null;
	
	
	
	
	// 返回
	public void back_bt(View v) {
		finish();
	}

	/**
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The user-info request goes out before the views are looked up, and initData, run from
		// its reply, writes into the views that bindData finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_account);

		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我的账户");
		sendRequest();
		bindData();
		bindListener();
	}

	/**
	 * bindData
	 */
	@Override
	protected void bindData() {
		// Must run before bindListener, which attaches listeners to the views found here.
		linear_userDatabase = (LinearLayout) findViewById(R.id.linear_userDatabase);
		linear_accountInfo = (LinearLayout) findViewById(R.id.linear_accountInfo);
		linear_realName = (LinearLayout) findViewById(R.id.linear_realName);
		linear_modifyPw = (LinearLayout) findViewById(R.id.linear_modifyPw);
		linear_postCode = (LinearLayout) findViewById(R.id.linear_postCode);
		accountInfo = (TextView) findViewById(R.id.accountInfo);
		userDatabase = (TextView) findViewById(R.id.userDatabase);
		line_post = (TextView) findViewById(R.id.line_post);
		realName = (TextView) findViewById(R.id.realName);
		modifyPw = (TextView) findViewById(R.id.modifyPw);
		userName = (TextView) findViewById(R.id.userName);
		email = (EditText) findViewById(R.id.email);
		address = (EditText) findViewById(R.id.address);
		postCode = (EditText) findViewById(R.id.postCode);
		tel = (EditText) findViewById(R.id.tel);
		trueName = (EditText) findViewById(R.id.trueName);
		userID = (EditText) findViewById(R.id.userID);
		userSex = (Spinner) findViewById(R.id.userSex);
		userNation = (Spinner) findViewById(R.id.userNation);
		oldPw = (EditText) findViewById(R.id.oldPw);
		newPw = (EditText) findViewById(R.id.newPw);
		newPwsure = (EditText) findViewById(R.id.newPwsure);
		
		img_userdata_save = (ImageView) findViewById(R.id.img_userdata_save);
		img_account_save = (ImageView) findViewById(R.id.img_account_save);
		img_realInfo_save = (ImageView) findViewById(R.id.img_realInfo_save);
		img_modifyPw_save = (ImageView) findViewById(R.id.img_modifyPw_save);
		spinner_usersex_img = (ImageView) findViewById(R.id.spinner_usersex_img);
		spinner_usernation_img = (ImageView) findViewById(R.id.spinner_usernation_img);
		cardQuery = (ImageView) findViewById(R.id.cardQuery);
		
		//获取性别列表
		adapterspin_sex = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sex_str);

		// The adapter's positions match the indices of sex_str, which the selection listener
		// relies on.
		userSex.setAdapter(adapterspin_sex);
		
		//获取民族列表
		adapterspin_nation = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, nation_str);

		userNation.setAdapter(adapterspin_nation);
		
		//加载监听器
		userSex.setOnItemSelectedListener(new SpinnerSelectedListener());
		// Both spinners share one listener class, which tells them apart by the parent view.
		userNation.setOnItemSelectedListener(new SpinnerSelectedListener());	
		
		userSex.setVisibility(View.VISIBLE);
		userNation.setVisibility(View.VISIBLE);
	}

	/**
	 * bindListener
	 */
	@Override
	protected void bindListener() {

		cardQuery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is set before the request, so dataHandle treats the reply as a lookup:
				// the user name is kept and modifyFlag is left alone.
				cardFlag = 1;
				cardQueryInfo();
				
			}
		});
		
		spinner_usersex_img.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The arrow image opens the same dropdown as a tap on the spinner itself.
				userSex.performClick();
			}
		});
		
		spinner_usernation_img.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				userNation.performClick();
			}
		});
		//修改密码保存按钮
		
		img_modifyPw_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Two checks run in order: new password against its confirmation, then new against
				// old. For example old "a1", new "a1" and confirm "a1" pass the first check and
				// stop at the second; the request is sent only when both pass.
				if(!newPw.getText().toString().equals(newPwsure.getText().toString())){
					Toast.makeText(mContext, "新密码两次输入不一致！",
							Toast.LENGTH_SHORT).show();
				}else if(newPw.getText().toString().equals(oldPw.getText().toString())){
					Toast.makeText(mContext, "新旧密码不能一样！",
							Toast.LENGTH_SHORT).show();
				}else{
					// pwFlag must be set before the request so the reply takes the password branch
					// in dataHandle.
					pwFlag = 1;
					saveModifyPw();
				}
			}
		});
		
		//实名认证保存按钮
		
		img_realInfo_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// matches() needs the whole text to fit: 15 characters (14 digits and a final
				// digit or letter) or 18 characters (17 digits and a final digit or letter).
				// Seventeen digits followed by X pass; a 16-character entry fails.
				Pattern idNumPattern=Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
				Matcher idNumMatcher=idNumPattern.matcher(userID.getText().toString());
				if(idNumMatcher.matches()){
					saveRealInfo();
				}else{
					Toast.makeText(mContext, "你输入的不是身份证号！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		//基本账户信息保存按钮
		
		img_account_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Sends email, address and phone, plus the post code for companies.
				saveAccount();
			}
		});
		
		//用户档案保存按钮
		
		img_userdata_save.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
			}
		});
		
		// 用户档案
		userDatabase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tab shows its own panel and hides the other three, then paints itself white
				// with blue text and the other tabs grey with black text; the post-code row is not
				// touched here.
				linear_modifyPw.setVisibility(View.GONE);
				linear_accountInfo.setVisibility(View.GONE);
				linear_realName.setVisibility(View.GONE);
				linear_userDatabase.setVisibility(View.VISIBLE);
				userDatabase.setBackgroundColor(Color.parseColor("#FFFFFF"));
				userDatabase.setTextColor(Color.parseColor("#3CC2F5"));
				accountInfo.setBackgroundColor(Color.parseColor("#CDCDCD"));
				accountInfo.setTextColor(Color.parseColor("#000000"));
				realName.setBackgroundColor(Color.parseColor("#CDCDCD"));
				realName.setTextColor(Color.parseColor("#000000"));
				modifyPw.setBackgroundColor(Color.parseColor("#CDCDCD"));
				modifyPw.setTextColor(Color.parseColor("#000000"));
			}
		});

		// 基本信息
		accountInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linear_modifyPw.setVisibility(View.GONE);
				linear_accountInfo.setVisibility(View.VISIBLE);
				linear_realName.setVisibility(View.GONE);
				linear_userDatabase.setVisibility(View.GONE);
				accountInfo.setBackgroundColor(Color.parseColor("#FFFFFF"));
				accountInfo.setTextColor(Color.parseColor("#3CC2F5"));
				realName.setBackgroundColor(Color.parseColor("#CDCDCD"));
				realName.setTextColor(Color.parseColor("#000000"));
				modifyPw.setBackgroundColor(Color.parseColor("#CDCDCD"));
				modifyPw.setTextColor(Color.parseColor("#000000"));
				userDatabase.setBackgroundColor(Color.parseColor("#CDCDCD"));
				userDatabase.setTextColor(Color.parseColor("#000000"));
			}
		});

		// 实名认证
		realName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linear_modifyPw.setVisibility(View.GONE);
				linear_accountInfo.setVisibility(View.GONE);
				linear_realName.setVisibility(View.VISIBLE);
				linear_userDatabase.setVisibility(View.GONE);
				realName.setBackgroundColor(Color.parseColor("#FFFFFF"));
				realName.setTextColor(Color.parseColor("#3CC2F5"));
				modifyPw.setBackgroundColor(Color.parseColor("#CDCDCD"));
				modifyPw.setTextColor(Color.parseColor("#000000"));
				userDatabase.setBackgroundColor(Color.parseColor("#CDCDCD"));
				userDatabase.setTextColor(Color.parseColor("#000000"));
				accountInfo.setBackgroundColor(Color.parseColor("#CDCDCD"));
				accountInfo.setTextColor(Color.parseColor("#000000"));
			}
		});

		// 修改密码
		modifyPw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				linear_modifyPw.setVisibility(View.VISIBLE);
				linear_accountInfo.setVisibility(View.GONE);
				linear_realName.setVisibility(View.GONE);
				linear_userDatabase.setVisibility(View.GONE);
				modifyPw.setBackgroundColor(Color.parseColor("#FFFFFF"));
				modifyPw.setTextColor(Color.parseColor("#3CC2F5"));
				userDatabase.setBackgroundColor(Color.parseColor("#CDCDCD"));
				userDatabase.setTextColor(Color.parseColor("#000000"));
				accountInfo.setBackgroundColor(Color.parseColor("#CDCDCD"));
				accountInfo.setTextColor(Color.parseColor("#000000"));
				realName.setBackgroundColor(Color.parseColor("#CDCDCD"));
				realName.setTextColor(Color.parseColor("#000000"));

			}
		});
	}
	
	//证件号查询
	protected void cardQueryInfo(){
		// clsType is set only in dataHandle, and only for user types 1 and 2, so it is empty
		// before such a record has been handled.
		Map<String, String> params = new HashMap<String, String>();
		params.put("cardNo",userID.getText().toString());
		params.put("clsType", clsType);
		
		// The reply is parsed into a UserDto and handled in dataHandle while cardFlag is 1.
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/login",
				"validCardNo", params, RequestMethod.POST,
				UserDto.class, null, null);
		
	}
	
	/**
	 * initData
	 */
	private void initData() {
		
		//个人时，隐藏“邮编”
		if("1".equals(userType)){
			// For personal users the post-code row and its separator are hidden; nothing on this
			// screen shows them again.
			linear_postCode.setVisibility(View.GONE);
			line_post.setVisibility(View.GONE);
		}
		
		//证件号查询时，不更新“用户名”
		if(cardFlag != 1)
		userName.setText(userName_str);
		// Every field from here on is overwritten from the stored strings, including userID, which
		// holds the card number or the department code.
		email.setText(email_str);
		address.setText(address_str);
		postCode.setText(postCode_str);
		tel.setText(tel_str);
		trueName.setText(trueName_str);
		userID.setText(userID_str);
		// str_sex holds the record's sex number as text, so "1" selects the second entry of
		// sex_str.
		userSex.setSelection(Integer.parseInt(str_sex));
	}

	/**
	 * saveAccount
	 */
	protected void saveAccount(){
		// Flag "1" selects the basic-info update on the shared modifyInfoApp call; the post code
		// is sent only when clsType is "company".
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", "1");
		params.put("userId", userId);
		params.put("EMail", email.getText().toString());
		params.put("address", address.getText().toString());
		params.put("phone", tel.getText().toString());
		if("company".equals(clsType)){
			params.put("post", postCode.getText().toString());
		}
		
		
		// The reply is plain text and is read in dataHandle's string branch.
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
				"/business/onlinereport/login", "modifyInfoApp",
				params, RequestMethod.POST, null, null, null);
		
	}
	/**
	 * saveRealInfo
	 */
	protected void saveRealInfo(){
		
		Map<String, String> params = new HashMap<String, String>();
		// Flag "2" selects the real-name update; sex is sent as the spinner position held in
		// sex_num.
		params.put("flag", "2");
		params.put("userId", userId);
		params.put("name", trueName.getText().toString());
		params.put("card", userID.getText().toString());
		params.put("sex", sex_num + "");
	
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
				"/business/onlinereport/login", "modifyInfoApp",
				params, RequestMethod.POST, null, null, null);
	
	}
	
	/**
	 * saveModifyPw
	 */
	private void saveModifyPw(){
		
		Map<String, String> params = new HashMap<String, String>();
		// Flag "3" selects the password change; both passwords are sent as typed.
		params.put("flag", "3");
		params.put("userId", userId);
		params.put("oldPassword",oldPw.getText().toString());
		params.put("password", newPw.getText().toString());
		
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
				"/business/onlinereport/login", "modifyInfoApp",
				params, RequestMethod.POST, null, null, null);	
		
	}
	@Override
	protected void sendRequest() {
		
		// No parameters are sent; the UserDto reply is taken as the account while modifyFlag is
		// still 0.
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/login",
				"getUserInfo", null, RequestMethod.POST,
				UserDto.class, null, null);
		
	}

	/**
	 * setServicePath
	 */
	@Override
	protected void setServicePath() {

		
	}

	/**
	 * dataHandle
	 */
	@Override
	protected void dataHandle(Object data) {
		if (null != data) {
			// One handler serves every request. Until the first user record arrives (modifyFlag
			// 0), or while a card lookup is pending (cardFlag 1), a UserDto is read as the
			// account. A string is read as the result of a save.
			if ((modifyFlag == 0 || cardFlag == 1) && data instanceof UserDto) {
				UserDto userDto = (UserDto) data;
				// userId is replaced only by a non-empty id, so a reply without an id keeps the
				// current one.
				if (!StringUtil.isEmpty(userDto.getId())) {
					userId = userDto.getId();
				}

				userType = String.valueOf(userDto.getUserType());
				// Type 1 takes the card number and type 2 the department code; any other type
				// leaves clsType and userID_str as they were.
				if (userDto.getUserType() == 1) {
					clsType = "person";
					userID_str = userDto.getCard();
				}
				else if (userDto.getUserType() == 2){
					clsType = "company";
					userID_str = userDto.getDeptCode();
				}
				
				//证件号查询时，不更新“用户名”
				if(cardFlag != 1)
				userName_str = userDto.getUserName();
				
				email_str = userDto.getEMail();
				address_str = userDto.getAddress();
				postCode_str = userDto.getPost();
				tel_str = userDto.getPhone();
				trueName_str = userDto.getName();
				str_sex = String.valueOf(userDto.getSex());

				// Only a reply to the initial load closes the first-load window; a lookup reply
				// does not.
				if(cardFlag == 0){
					modifyFlag = 1;
				}
				if(cardFlag == 1){
					Toast.makeText(mContext, "获取信息成功！",
							Toast.LENGTH_SHORT).show();
				}
				// Cleared before initData, so when initData is called from here it runs with
				// cardFlag 0.
				cardFlag = 0;
				initData();
			}else{
				if(pwFlag == 1){
					// Only the exact text "saveSuccess" counts as success; any other reply is
					// shown as a failure.
					if("saveSuccess".equals(data.toString())){
						Toast.makeText(mContext, "密码修改成功！",
								Toast.LENGTH_SHORT).show();
						
						//密码修改成功，重新登陆
						exiDialog = new AlertDialog.Builder(this)
								.setTitle("密码已修改，请返回首页重新登录！");
						// The button opens MainActivity and then finishes every activity through
						// AppManager, so the user has to log in again.
						exiDialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent in = new Intent();
								in.setClass(MyAccount.this,
										MainActivity.class);
								startActivity(in);
								AppManager.getAppManager().finishAllActivity();	
							}
						});
						noticeDialog = exiDialog.create();
						//设置点击Dialog外部任意区域View得到的都是Dialog而不使之消失
						noticeDialog.setCanceledOnTouchOutside(false);
						noticeDialog.show();
					}else{
						// Resetting the flag lets the next save reply take the generic branch;
						// after a success the flag stays 1.
						pwFlag = 0;
						Toast.makeText(mContext, "密码修改失败！",
								Toast.LENGTH_SHORT).show();
					}
					
				}else{
					// The same exact-text check decides between the success and failure toasts for
					// the basic-info and real-name saves.
					if("saveSuccess".equals(data.toString())){
						Toast.makeText(mContext, "修改成功！",
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mContext, "修改失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
					
			}
		}else{
			// An empty lookup reply ends the lookup, so the next save reply is read as a save.
			cardFlag = 0;
		}
	}
	
	// 使用数组形式操作  
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{  	  
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
        	// Any spinner other than userSex is treated as the nation spinner.
        	if(parent== userSex){
        		str_sex = sex_str[position];
        		// sex_num keeps the position that saveRealInfo sends.
        		sex_num = position;
        	}else{
        		str_nation = nation_str[position];
        	}
        }  
  
        /**
         * When nothing is selected, the earlier selection values are kept.
         */
        @Override  
        public void onNothingSelected(AdapterView<?> parent) {  
  
        }  
    }  

}
