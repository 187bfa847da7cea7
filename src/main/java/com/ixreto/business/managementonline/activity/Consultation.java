/*
 * Runs a consultation form: onCreate finds the views, requests the department list and attaches
 * click listeners. The department reply fills the spinner behind a placeholder entry, then
 * triggers a user-info request whose UserDto reply overwrites the name field. Submit checks name,
 * mobile, content, title and department, disables the button and posts the consultation. All
 * replies land in dataHandle, which tells them apart by the userinfoFlag and subFlag fields and
 * the reply type.
 */
package com.ixreto.business.managementonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.login.entity.UserDto;
import com.ixreto.business.managementguide.entity.DeptDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Consultation extends ListActivity{
	private Spinner spinner;
	/**
	 * Starts as the intent's extra, then follows the spinner selection; it stays null if none was
	 * passed and the placeholder is selected.
	 */
	private String deptId;
	private String dept_str;
	private ArrayAdapter<Object> adapter;
	private EditText nameField;
	private EditText zx_content;
	private EditText zx_tel;
	private EditText zx_title;
	private Button wyzx_submit;
	/**
	 * Shown on the placeholder, then replaced by the selected entry's short name; sent as
	 * qDepName.
	 */
	private String dept_name_str;
	/**
	 * 1 from a submit until its reply is handled; while it is set, any reply other than the
	 * user-info one counts as the submission result.
	 */
	private int subFlag = 0;
	/**
	 * 1 between sending the user-info request and handling its UserDto reply.
	 */
	private int userinfoFlag=0;
	private ImageView img;
	private TextView top_tv;
	private ImageView name_delect;
	private ImageView title_delect;
	private ImageView mobile_delect;
	private ImageView content_delect;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_wyzx);
		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText("我要咨询");
		bindData();
		// sendRequest can go before bindListener because the spinner's selection listener, which
		// the reply relies on, is already set in bindData.
		sendRequest();
		bindListener();
	}
	public void back_bt(View view){
		finish();
	}
	@Override
	protected void bindData() {
		Intent intent = getIntent();
		dept_name_str = intent.getStringExtra("dept_name_str");
		deptId = intent.getStringExtra("deptId");
		img  = (ImageView) findViewById(R.id.spinner_wyzx_img);
		name_delect = (ImageView) findViewById(R.id.name_delect);
		title_delect = (ImageView) findViewById(R.id.title_delect);
		mobile_delect = (ImageView) findViewById(R.id.mobile_delect);
		content_delect = (ImageView) findViewById(R.id.content_delect);
		spinner = (Spinner) findViewById(R.id.spinner_wyzx_item);
		// Set before the adapter exists, so the placeholder's automatic selection after the
		// department reply reaches this listener.
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		wyzx_submit = (Button) findViewById(R.id.wyzx_submit);
		nameField = (EditText) findViewById(R.id.nameField);
		zx_content = (EditText) findViewById(R.id.zx_content);
		zx_tel = (EditText) findViewById(R.id.zx_tel);
		zx_title = (EditText) findViewById(R.id.zx_title);
		// The clear icons start hidden, and the text watchers show them on the first edit.
		name_delect.setVisibility(View.INVISIBLE);
		mobile_delect.setVisibility(View.INVISIBLE);
		title_delect.setVisibility(View.INVISIBLE);
		content_delect.setVisibility(View.INVISIBLE);
		nameField.addTextChangedListener(nameWatcher);
		zx_content.addTextChangedListener(contentWatcher);
		zx_tel.addTextChangedListener(telWatcher);
		zx_title.addTextChangedListener(titleWatcher);
	}

	@Override
	protected void bindListener() {
		wyzx_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks stop at the first failure, in this order: name, mobile, content, title,
				// then department.
				if(StringUtil.isEmpty(nameField.getText().toString())){
					Toast.makeText(Consultation.this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
				}else if(!StringUtil.isEmpty(zx_tel.getText().toString()) && zx_tel.getText().toString().matches("1[3|4|5|8][0-9]\\d{8}")){
					if(StringUtil.isEmpty(zx_content.getText().toString())){
						Toast.makeText(Consultation.this, "咨询内容不能为空！", Toast.LENGTH_SHORT).show();
					}else if(StringUtil.isEmpty(zx_title.getText().toString())){
						Toast.makeText(Consultation.this, "咨询标题不能为空！", Toast.LENGTH_SHORT).show();
					}else if(StringUtil.isEmpty(deptId)){
						Toast.makeText(Consultation.this, "咨询部门未选择！", Toast.LENGTH_SHORT).show();
					}else{
						// Disabling the button blocks a second submit, and subFlag must be set
						// before the request so that the reply is read as the submission result.
						wyzx_submit.setEnabled(false);
						subFlag = 1;
						consultation();
					}
				}else{
					Toast.makeText(Consultation.this, "手机号码不正确或为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// The arrow image opens the spinner's dropdown.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner.performClick();
			}
		});
		
		title_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText fires titleWatcher, which shows the icon, so hiding must come after
				// clearing; the other clear buttons follow the same order.
				zx_title.setText("");
				title_delect.setVisibility(View.INVISIBLE);
			}
		});
		name_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nameField.setText("");
				name_delect.setVisibility(View.INVISIBLE);
			}
		});
		content_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zx_content.setText("");
				content_delect.setVisibility(View.INVISIBLE);
			}
		});
		mobile_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zx_tel.setText("");
				mobile_delect.setVisibility(View.INVISIBLE);
			}
		});
	}
	/**
	 * Sends status 0 along with the form fields and the selected department's name and id;
	 * dataHandle compares the STRING reply with saveSuccess.
	 */
	private void consultation() {
		Map<String,String> params = new HashMap();
		params.put("status", "0");
		params.put("userName", nameField.getText().toString());
		params.put("title", zx_title.getText().toString());
		params.put("tel", zx_tel.getText().toString());
		params.put("QContent", zx_content.getText().toString());
		params.put("qDepName", dept_name_str);
		params.put("qDepId", deptId);
		DataDao.getInstance().requestData(mContext, handler, 
				ResultDataMethod.STRING, 
				"/business/consultation", 
				"saveConsultation", 
				params, RequestMethod.POST,null, null, null);
	}

	/**
	 * Uses an empty path and no parameters; dataHandle handles the DeptDto list reply.
	 */
	@Override
	protected void sendRequest() {
		//获取所有科室
		DataDao.getInstance().requestData(
				mContext, handler, 
				ResultDataMethod.LIST, 
				"", 
				"deptListMobile", 
				null, 
				RequestMethod.POST,DeptDto.class, null, null);
	}

	@Override
	protected void setServicePath() {
	}

	@Override
	protected void dataHandle(Object data) {
		// Routing is by flag: while userinfoFlag is 1, a UserDto reply is the user's info; any
		// other reply goes on to the next checks.
		if(data != null){
			if(userinfoFlag == 1 && data instanceof UserDto){
				UserDto userdto = (UserDto) data;
				// Overwrites whatever the user has already typed in the name field.
				nameField.setText(userdto.getName());
				userinfoFlag = 0;
			}else if(subFlag ==1){
				// Both outcomes re-enable the button and clear subFlag; only success clears the
				// fields.
				if("saveSuccess".equals(data.toString())){
					wyzx_submit.setEnabled(true);
					// Each setText fires a watcher that shows the clear icon, so each hide must
					// follow its clear.
					zx_tel.setText("");
					mobile_delect.setVisibility(View.INVISIBLE);
					zx_content.setText("");
					content_delect.setVisibility(View.INVISIBLE);
					nameField.setText("");
					name_delect.setVisibility(View.INVISIBLE);
					zx_title.setText("");
					title_delect.setVisibility(View.INVISIBLE);
					subFlag=0;
					Toast.makeText(mContext, "咨询提交成功！", Toast.LENGTH_SHORT).show();
				}else{
					wyzx_submit.setEnabled(true);
					subFlag=0;
					Toast.makeText(mContext, "咨询提交失败！", Toast.LENGTH_SHORT).show();
				}
			}
			else if(data instanceof ResListData){
				ResListData resListData = (ResListData)data;
				// A null or empty list leaves the spinner unchanged.
				if(resListData.getList() != null && !resListData.getList().isEmpty()){
					if(resListData.getList().get(0) instanceof DeptDto){
						List<Object> list = resListData.getList();
						DeptDto deptDto = new DeptDto();
						// Only null gets the default label, so an empty name stays empty. The
						// placeholder keeps the incoming deptId, which may be null.
						if(dept_name_str == null){
							dept_name_str = "全部：部门";
						}
						deptDto.setShortName(dept_name_str);
						deptDto.setId(deptId);
						// Inserted at position 0 of the reply's list, so the placeholder is shown
						// and selected first.
						list.add(0,deptDto);
						adapter = new ArrayAdapter<Object>(mContext, R.layout.myspinner, list);
						// Setting the adapter selects position 0, and SpinnerSelectedListener
						// copies the placeholder's id and name back into the fields.
						spinner.setAdapter(adapter);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					}
				}
				 // Runs after any list reply, even an empty one.
				 userinfoFlag=1;
				 getUserInfo();
			}
		}
	}

	/**
	 * Looks up the user by the name stored through DBUtil, sent as phone; the reply is parsed as
	 * UserDto and routed by userinfoFlag.
	 */
	private void getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", DBUtil.getUserName(mContext).toString());
		DataDao.getInstance().requestData(this, handler, 
				ResultDataMethod.OBJECT, 
				"/business/onlinereport/login", 
				"getUserInfo", 
				params,RequestMethod.POST,UserDto.class, null, null);
	}
	
	/**
	 * Copies the selected entry's id and short name into deptId and dept_name_str, which
	 * consultation sends.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener{
 
	@Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		    deptId = ((DeptDto)spinner.getSelectedItem()).getId();
		    dept_name_str = ((DeptDto)spinner.getSelectedItem()).getShortName();
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        	
        }
	}
	
	//监听事件
	private TextWatcher nameWatcher = new TextWatcher() {
		
		
		// Shows the clear icon on any text change and never hides it; only the clear button and a
		// successful submit hide it.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			name_delect.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	private TextWatcher contentWatcher = new TextWatcher() {
		
		// Same rule, for the content field and its clear icon.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			content_delect.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	private TextWatcher telWatcher = new TextWatcher() {
		
		// Same rule, for the mobile field and its clear icon.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mobile_delect.setVisibility(View.VISIBLE);
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	//监听事件
		private TextWatcher titleWatcher = new TextWatcher() {
			
			// Same rule, for the title field and its clear icon.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				title_delect.setVisibility(View.VISIBLE);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};
	
}
