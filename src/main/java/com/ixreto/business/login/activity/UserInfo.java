/*
 * Shows the profile of the account named by the "name" extra and offers logout. onCreate binds the
 * views, reads that name into user_name and shows it at once, then posts getUserInfo with the name
 * as the "phone" parameter; dataHandle fills either the personal or the company panel from the
 * returned UserDto. The logout button posts setEmpty, returns RESULT_LOGOUT to the caller and
 * finishes. From then on cancelFlag stays at 1, so dataHandle ignores any later data.
 */
package com.ixreto.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.login.entity.UserDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfo extends ListActivity {
	/**
	 * Same value as MainActivity.RESULT_LOGOUT, which MainActivity matches against the result code
	 * to reset its header to the logged-out state.
	 */
	public final static int RESULT_LOGOUT = 112;
	private String user_name;
	private TextView login_realname;
	private TextView user_id;
	private TextView sex;
	private TextView address;
	private TextView per_sfzh;
	private TextView email;
	private TextView company_email;
	private TextView phone;
	private TextView card ;
	private TextView tel;
	private Button log_out;
	private TextView top_tv;
	/**
	 * 0 until logout is pressed, then 1; dataHandle draws profile data only while it is 0.
	 */
	private int cancelFlag = 0;
	private LinearLayout linear_person;
	private LinearLayout linear_company;
	
	private TextView businessCode;
	private TextView deputy;
	private TextView regNum;
	private TextView deptType;
	private TextView deptCode;
	private TextView deptState;
	private TextView post;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
	
		top_tv=(TextView)findViewById(R.id.top_tv);
		top_tv.setText("个人/企业资料");
		bindData();
		sendRequest();
	}

	 public void back_bt(View view){
		 finish();

	 }

	@Override
	protected void bindData() {
		linear_person = (LinearLayout)findViewById(R.id.linear_person);
		linear_company = (LinearLayout)findViewById(R.id.linear_company);
		
		businessCode = (TextView)findViewById(R.id.businessCode);    
		post = (TextView)findViewById(R.id.post);    
		deptState = (TextView)findViewById(R.id.deptState);    
		deptCode = (TextView)findViewById(R.id.deptCode);    
		deptType = (TextView)findViewById(R.id.deptType);    
		regNum = (TextView)findViewById(R.id.regNum);    
		deputy = (TextView)findViewById(R.id.deputy);    
		
		sex = (TextView)findViewById(R.id.per_sex);    
		login_realname = (TextView)findViewById(R.id.login_realname);    
		address = (TextView)findViewById(R.id.per_address);    
		per_sfzh = (TextView)findViewById(R.id.per_sfzh);    
		email = (TextView)findViewById(R.id.per_email);  
		company_email = (TextView)findViewById(R.id.company_email);  
		phone = (TextView)findViewById(R.id.per_phone);  
		card = (TextView)findViewById(R.id.card);
		tel = (TextView)findViewById(R.id.per_tel);
		log_out = (Button)findViewById(R.id.log_out);
		// May be null if the caller put no "name" extra. The same value is both the displayed id
		// and the lookup key that sendRequest posts.
		user_name = getIntent().getStringExtra("name");
		user_id = (TextView)findViewById(R.id.login_id);
		
		user_id.setText(user_name);
		
		log_out.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Set before the setEmpty request is sent. That call asks for a STRING result, and
			    // with the flag at 1 dataHandle never casts such a reply to UserDto.
			    cancelFlag = 1;
			    cancellationUser();//注销操作
				// The empty Intent carries no data, so the caller acts on the result code alone.
				setResult(RESULT_LOGOUT,new Intent());
				finish();
				
			}
		});
		
	}
	
	/**
	 * 注销操作
	 */
protected void cancellationUser(){
	DataDao.getInstance().requestData(this, handler,
			ResultDataMethod.STRING,
			"/business/onlinereport/login", "setEmpty", null, RequestMethod.POST,
			null, null, null);
	
}

	@Override
	protected void bindListener() {
	}

	@Override
	protected void setServicePath() {
		
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params = new HashMap<String, String>();
		// The login name travels under the key "phone", not under a name or id key.
		params.put("phone", user_name);
		
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT,
				"/business/onlinereport/login", "getUserInfo", params, RequestMethod.POST,
				UserDto.class, null, null);
		
	}

	@Override
	protected void dataHandle(Object data) {
		if(data != null && cancelFlag != 1){
			UserDto userdto = (UserDto)data;
			// userType 1 selects the personal panel and 2 the company panel. Any other value
			// leaves both panels and their fields as the layout defined them.
			if(userdto.getUserType() == 1){//个人资料
				
				linear_person.setVisibility(View.VISIBLE);
				linear_company.setVisibility(View.GONE);
				
				user_id.setText(user_name);//用户id即用户名
				address.setText(userdto.getAddress());
				per_sfzh.setText(userdto.getCard());
				// Only 1 maps to 男; 0, 2 or any other code shows 女.
				if(userdto.getSex() == 1){
				 sex.setText("男");	
				}else{
					sex.setText("女");	
				}
				tel.setText(userdto.getTel());
				phone.setText(userdto.getPhone());
				email.setText(userdto.getEMail());
				login_realname.setText(userdto.getName());
				
			}else if(userdto.getUserType() == 2){//企业资料
				
				linear_person.setVisibility(View.GONE);
				linear_company.setVisibility(View.VISIBLE);
				
				// In the company panel the card value goes to the card view instead of per_sfzh,
				// and the e-mail goes to company_email instead of email.
				card.setText(userdto.getCard());
				user_id.setText(user_name);//用户id即用户名
				
				businessCode.setText(userdto.getBusinessCode());             
				company_email.setText( userdto.getEMail());           
				deputy.setText(userdto.getDeputy());             
				regNum.setText(userdto.getRegNum());           
				deptType.setText(userdto.getDeptType());             
				deptCode.setText(userdto.getDeptCode());             
				deptState.setText(userdto.getDeptState());             
				post.setText(userdto.getPost());           
				
			}
		
		
		
		}
		
		
	}

	
	
}
