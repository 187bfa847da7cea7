/*
 * Lets a signed-in user file a complaint against a department. It first loads the department list
 * into a spinner, then prefills the name from the user's info, and posts the form once it passes
 * validation. Every server reply reaches dataHandle through the shared handler, so the two int
 * flags tell it which request a reply belongs to. Only the arrival of the department list sets
 * userinfoFlag and issues the user-info request. subFlag stays 1 from a valid submit until its
 * reply, and the button stays disabled for that time.
 */
package com.ixreto.business.myquestion.activity;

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

public class Complaint extends ListActivity
{
	private Spinner spinner;
	private EditText nameField;
	private EditText ts_title,ts_tel,ts_content;
	private TextView top_tv;
	private ArrayAdapter<Object> adapter;
	/**
	 * Id of the selected department, set by SpinnerSelectedListener; it is null until the spinner
	 * reports a selection.
	 */
	private String deptId;
	private String dept_name_str, dept_str;
	private Button wyts_submit;
	private ImageView img, name_delect, title_delect, mobile_delect, content_delect;
	/**
	 * Set to 1 when a valid form is posted and back to 0 by its reply; while it is 1, dataHandle
	 * reads any reply other than an awaited UserDto as the submit result.
	 */
	private int subFlag = 0;
	/**
	 * Set to 1 only after the department list arrives and the user-info request goes out; it is
	 * reset once a UserDto fills the name.
	 */
	private int userinfoFlag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_wyts);
		
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要投诉");
		
		// bindData must run first, because dataHandle puts the reply to the request sent next into
		// the spinner that bindData looks up.
		bindData();
		sendRequest();
		bindListener();
	}
	
	public void back_bt(View view){
		finish();
	}

	@Override
	protected void bindData()
	{
		img = (ImageView)findViewById(R.id.spinner_dept_img);
		name_delect = (ImageView)findViewById(R.id.name_delect);
		title_delect = (ImageView)findViewById(R.id.title_delect);
		mobile_delect = (ImageView)findViewById(R.id.mobile_delect);
		content_delect = (ImageView)findViewById(R.id.content_delect);
		
		spinner = (Spinner)findViewById(R.id.spinner_dept_item);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		
		wyts_submit = (Button)findViewById(R.id.submit_wyts);
		
		nameField = (EditText)findViewById(R.id.nameField);
		ts_content = (EditText)findViewById(R.id.content);
		ts_tel = (EditText)findViewById(R.id.mobile);
		ts_title = (EditText)findViewById(R.id.title);
		
		// The watchers are instance fields set up at construction, so they already exist here even
		// though they are declared further down.
		nameField.addTextChangedListener(nameWatcher);
		ts_content.addTextChangedListener(contentWatcher);
		ts_tel.addTextChangedListener(telWatcher);
		ts_title.addTextChangedListener(titleWatcher);
	}
	
	@Override
	protected void bindListener()
	{
		wyts_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checks run in a fixed order and stop at the first failure, each with its own
				// toast: name, phone, content, title, then department.
				if (StringUtil.isEmpty(nameField.getText().toString())) 
				{
					Toast.makeText(Complaint.this, "姓名不能为空！", Toast.LENGTH_SHORT).show();
					return;
				}
				else if (StringUtil.isEmpty(ts_tel.getText().toString()) || !ts_tel.getText().toString().matches("1[3|4|5|8][0-9]\\d{8}")) 
				{
					// Reached when the phone is empty or does not match the whole pattern: 1, one
					// digit from the class, then nine more digits, 11 in all; 13812345678 passes,
					// and 12812345678 fails at its second digit.
					Toast.makeText(Complaint.this, "手机号码不正确或为空！", Toast.LENGTH_SHORT).show();
					return;
				} 
				else if (StringUtil.isEmpty(ts_content.getText().toString())) 
				{
					Toast.makeText(Complaint.this, "投诉内容不能为空！", Toast.LENGTH_SHORT).show();
					return;
				} 
				else if (StringUtil.isEmpty(ts_title.getText().toString())) 
				{
					Toast.makeText(Complaint.this, "投诉标题不能为空！", Toast.LENGTH_SHORT).show();
					return;
				} 
				else if (StringUtil.isEmpty(deptId)) 
				{
					Toast.makeText(Complaint.this, "投诉部门未选择！", Toast.LENGTH_SHORT).show();
					return;
				} 
				else 
				{
					// The button stays disabled and subFlag stays 1 until dataHandle sees the
					// reply, so a second tap cannot post the same complaint again.
					wyts_submit.setEnabled(false);
					subFlag=1;
					submitComplaint();
				}
			}
		});
		
		img.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				spinner.performClick();
			}
		});
		
		name_delect.setOnClickListener(new View.OnClickListener() {// 清空姓名
					@Override
					public void onClick(View arg0) {
						nameField.setText("");
						// Hiding must come after setText, because clearing the text fires the
						// watcher's onTextChanged, which shows the icon again.
						name_delect.setVisibility(View.INVISIBLE);
					}
				});
		title_delect.setOnClickListener(new View.OnClickListener() {// 清空标题
					@Override
					public void onClick(View arg0) {
						ts_title.setText("");
						title_delect.setVisibility(View.INVISIBLE);
					}
				});
		mobile_delect.setOnClickListener(new View.OnClickListener() {// 清空联系方式
					@Override
					public void onClick(View arg0) {
						ts_tel.setText("");
						mobile_delect.setVisibility(View.INVISIBLE);
					}
				});
		content_delect.setOnClickListener(new View.OnClickListener() {// 清空投诉内容
					@Override
					public void onClick(View arg0) {
						ts_content.setText("");
						content_delect.setVisibility(View.INVISIBLE);
					}
				});
	}
	
	/**
	 * 我要投诉提交方法<br>
	 */
	private void submitComplaint()
	{
		// Builds the form body from the current field values plus the department name and id last
		// reported by the spinner; status is always sent as 1.
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "1");
		params.put("userName", nameField.getText().toString());
		params.put("title", ts_title.getText().toString());
		params.put("tel", ts_tel.getText().toString());
		params.put("QContent", ts_content.getText().toString());
		params.put("qDepName", dept_name_str);
		params.put("qDepId", deptId);

		// The reply is requested as a string and comes back through handler into dataHandle, where
		// only saveSuccess counts as success.
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.STRING, "/business/consultation",
				"saveConsultation", params, RequestMethod.POST, null, null,	null);
	}
	
	@Override
	protected void sendRequest()
	{
		// Requests the department list as DeptDto items; dataHandle expects it wrapped in
		// ResListData and sends the user-info request after it.
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST, "", "deptListMobile",
				null, RequestMethod.POST, DeptDto.class, null,	null);
	}

	@Override
	protected void setServicePath() {
		
	}
	@Override
	protected void dataHandle(Object data) 
	{
		// A null reply changes nothing, including subFlag and the button state.
		if (null != data){
			
			// The flags are checked in this order. A UserDto while userinfoFlag is 1 is the
			// user's info; any other reply goes on to the checks below.
			if (userinfoFlag == 1 && data instanceof UserDto)
			{
				UserDto userdto = (UserDto)data;
				nameField.setText(userdto.getName());
				userinfoFlag = 0;
			}
			else
			{
				if (subFlag == 1)
				{
					// Only the exact string saveSuccess clears the fields. Any reply re-enables the
					// button and resets subFlag. The department selection is kept.
					if("saveSuccess".equals(data.toString()))
					{
						wyts_submit.setEnabled(true);
						ts_content.setText("");
						content_delect.setVisibility(View.INVISIBLE);
						ts_tel.setText("");
						mobile_delect.setVisibility(View.INVISIBLE);
						// Clearing the name also removes the prefill from the user info, which is
						// not requested again.
						nameField.setText("");
						name_delect.setVisibility(View.INVISIBLE);
						ts_title.setText("");
						title_delect.setVisibility(View.INVISIBLE);
						subFlag = 0;
						Toast.makeText(mContext, "投诉提交成功！", Toast.LENGTH_SHORT).show();
					}
					else
					{
						wyts_submit.setEnabled(true);
						subFlag = 0;
						Toast.makeText(mContext, "投诉提交失败！", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					if (data instanceof ResListData) 
					{
						ResListData resListData = (ResListData) data;
						
						// The list is used only if it is non-empty and its first element is a
						// DeptDto; otherwise the spinner gets no adapter, but the user-info
						// request below still goes out.
						if (resListData.getList() != null && !resListData.getList().isEmpty() && resListData.getList().get(0) instanceof DeptDto) 
						{
							List<Object> list = resListData.getList();
							DeptDto deptDto=new DeptDto();
							deptDto.setShortName("全部：部门");
							deptDto.setId("");
							// Puts a placeholder at index 0 of the reply's own list, so the
							// spinner starts on it; it carries the fixed label and the id set just
							// above.
							list.add(0, deptDto);
							adapter = new ArrayAdapter<Object>(mContext, R.layout.myspinner, list);
							spinner.setAdapter(adapter);
							adapter .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						}
						// The flag must be set before the request, so that its UserDto reply takes
						// the first branch above.
						userinfoFlag = 1;
						getUserInfo();
					}
				}
			}
		}
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener 
	{
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			// Both values come from the same selected DeptDto, and they feed the department check
			// and the parameters of the submit.
			deptId = ((DeptDto) spinner.getSelectedItem()).getId();
			dept_name_str = ((DeptDto) spinner.getSelectedItem()).getShortName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
	}
	
	private void getUserInfo()
	{
		Map<String, String> params = new HashMap<String, String>();
		// The stored user name is sent as the phone parameter, and the reply is parsed as a
		// UserDto.
		params.put("phone", DBUtil.getUserName(mContext).toString());

		DataDao.getInstance().requestData(this, handler, ResultDataMethod.OBJECT, 
						"/business/onlinereport/login", "getUserInfo", params,RequestMethod.POST, UserDto.class, null, null);
	}
	
	/**
	 * 当姓名的输入框有字进入时，显示删除图标
	 */
	private TextWatcher nameWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every change, including one that empties the field or comes from setText, so
			// only the clear actions and a successful submit hide the icon again.
			name_delect.setVisibility(View.VISIBLE);

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * 当手机号码的输入框有字进入时，显示删除图标
	 */
	private TextWatcher telWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			mobile_delect.setVisibility(View.VISIBLE);

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * 当投诉内容的输入框有字进入时，显示删除图标
	 */
	private TextWatcher contentWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			content_delect.setVisibility(View.VISIBLE);

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
	
	/**
	 * 主题的输入框有字进入时，显示删除图标
	 */
	private TextWatcher titleWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			title_delect.setVisibility(View.VISIBLE);

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
}
