/*
 * Runs a booking form: onCreate finds the views, attaches listeners and requests the department
 * list. The department reply fills the first spinner behind a placeholder entry. Selecting a
 * department, including the automatic first selection, empties the service spinner and requests
 * that department's service items. A list reply also triggers a user-info request that fills the
 * name field if it is empty. Submit checks name, mobile, content and department, disables the
 * button and posts the booking. All replies land in dataHandle, which tells them apart by the
 * userinfoFlag and subFlag fields and the reply type, not by which request was sent.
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
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Booking extends ListActivity {
	private Spinner spinner;
	private ArrayAdapter<Object> adapter;
	private EditText nameField;
	private EditText yy_content;
	private EditText yy_tel;
	private Button submit_wyyy;
	/**
	 * 1 from a submit until its reply is handled; while it is set, dataHandle treats any reply
	 * other than the user-info one as the submission result.
	 */
	private int subFlag = 0;
	/**
	 * Starts as the intent's extra, then follows the department spinner; the placeholder carries
	 * it, or an empty string when no department name was passed in.
	 */
	private String deptId;
	private Spinner spinner_item;
	private String deptName;
	/**
	 * itemId and itemName stay null until a service item is selected, and are reset to null
	 * whenever the department changes; they are sent as appService and serviceName.
	 */
	private String itemId;
	private String itemName;
	private String dept_str;
	private String dept_name_str;
	private ArrayAdapter<Object> adapter_item;
	/**
	 * 1 between sending the user-info request and handling its UserDto reply; dataHandle checks it
	 * before anything else.
	 */
	private int userinfoFlag=0;
	/**
	 * Built with Integer.MAX_VALUE; its getPageParams gives the base parameters of the
	 * service-item request.
	 */
	private Page page = new Page(Integer.MAX_VALUE);
	private ImageView spinner_wyyy_img;
	private ImageView spinner_item_img;
	private TextView top_tv;
	private ImageView name_delect;
	private ImageView mobile_delect;
	private ImageView remark_delect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_wyyy);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要预约");
		// bindData must run first, because bindListener and the later replies use the views it
		// looks up.
		bindData();
		bindListener();
		sendRequest();
	}

	/**
	 * Adds the chosen department's id and name to the page parameters; dataHandle turns the
	 * ServiceItems list reply into spinner_item's adapter.
	 */
	private void getServiceItem() {
		Map<String, String> params = page.getPageParams();
		params.put("deptId", deptId);
		params.put("deptName", deptName);
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST,
				"/business/onlinereport/applylist",
				"serviceByApp", params,
				RequestMethod.POST, ServiceItems.class, null, null);
	}

	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void bindData() {
		Intent intent = getIntent();
		dept_name_str = intent.getStringExtra("dept_name_str");
		deptId = intent.getStringExtra("deptId");
		spinner_wyyy_img = (ImageView)findViewById(R.id.spinner_wyyy_img);
		spinner_item_img = (ImageView)findViewById(R.id.spinner_item_img);
		name_delect = (ImageView)findViewById(R.id.name_delect);
		mobile_delect = (ImageView)findViewById(R.id.mobile_delect);
		remark_delect = (ImageView)findViewById(R.id.remark_delect);
		spinner = (Spinner) findViewById(R.id.spinner_wyyy_item);
		spinner_item = (Spinner) findViewById(R.id.spinner_item);
		submit_wyyy = (Button) findViewById(R.id.submit_wyyy);
		nameField = (EditText) findViewById(R.id.nameField);
		yy_tel = (EditText) findViewById(R.id.mobile);
		yy_content = (EditText) findViewById(R.id.remark);
		// The clear icons start hidden, and the text watchers show them on the first edit.
		name_delect.setVisibility(View.INVISIBLE);
		mobile_delect.setVisibility(View.INVISIBLE);
		remark_delect.setVisibility(View.INVISIBLE);
		nameField.addTextChangedListener(nameWatcher);
		yy_tel.addTextChangedListener(telWatcher);
		yy_content.addTextChangedListener(contentWatcher);
		spinner.setOnItemSelectedListener(new DeptSelectedListener());
		spinner_item
				.setOnItemSelectedListener(new ServiceItemSelectedListener());
	}

	@Override
	protected void bindListener() {
		submit_wyyy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, each with its own toast:
				// name, then mobile, then content, then department.
				if (StringUtil.isEmpty(nameField.getText().toString())) {
					Toast.makeText(Booking.this, "姓名不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (!StringUtil.isEmpty(yy_tel.getText().toString()) && yy_tel.getText().toString().matches("1[3|4|5|8][0-9]\\d{8}")) {
					if (StringUtil.isEmpty(yy_content.getText().toString())) {
						Toast.makeText(Booking.this, "预约内容不能为空！",
								Toast.LENGTH_SHORT).show();
					} else if (StringUtil.isEmpty(deptId)) {
						// Reached when deptId is empty, as it is for the placeholder built without
						// an incoming department name.
						Toast.makeText(Booking.this, "预约部门未选择！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Disabling the button blocks a second submit, and subFlag must be set
						// before the request so that dataHandle reads the reply as the submission
						// result; both are undone there.
						submit_wyyy.setEnabled(false);
						subFlag = 1;
						saveMyBooking();
					}
				} else {
					Toast.makeText(Booking.this, "手机号码不正确或为空！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The arrow image opens the spinner's dropdown, as if the spinner itself were tapped.
		spinner_wyyy_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner.performClick();
			}
		});
		
		spinner_item_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				spinner_item.performClick();
			}
		});
		
		name_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText fires nameWatcher, which makes the icon visible again, so hiding must come
				// after clearing; the other clear buttons follow the same order.
				nameField.setText("");
				name_delect.setVisibility(View.INVISIBLE);	
			}
		});
		mobile_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yy_tel.setText("");
				mobile_delect.setVisibility(View.INVISIBLE);	
			}
		});
		remark_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yy_content.setText("");
				remark_delect.setVisibility(View.INVISIBLE);	
			}
		});
	}

	/**
	 * deptName and deptId come from the department spinner; itemName and itemId come from the
	 * service spinner and may still be null. dataHandle compares the STRING reply with
	 * saveSuccess.
	 */
	protected void saveMyBooking() {
		Map<String, String> params = new HashMap();
		params.put("userName", nameField.getText().toString());
		params.put("moble", yy_tel.getText().toString());
		params.put("remark", yy_content.getText().toString());
		params.put("qDepName", deptName);
		params.put("dept", deptId);
		params.put("serviceName", itemName);
		params.put("appService", itemId);
		DataDao.getInstance().requestData(
				mContext,
				handler,
				ResultDataMethod.STRING,
				"/business/consultation",
				"saveAppoint", params,
				RequestMethod.POST, null, null, null);
	}

	/**
	 * Uses an empty path and no parameters; dataHandle handles the DeptDto list reply.
	 */
	@Override
	protected void sendRequest() {
		// 获取所有科室
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST, "",
				"deptListMobile", null,
				RequestMethod.POST, DeptDto.class, null, null);
	}

	@Override
	protected void setServicePath() {
	}

	@Override
	protected void dataHandle(Object data) {
		// Routing is by flag: while userinfoFlag is 1, a UserDto reply is the user's info; any
		// other reply goes on to the next checks.
		if (data != null) {
			if(userinfoFlag == 1 && data instanceof UserDto){
				UserDto userdto = (UserDto) data;
				// a name the user has typed stays
				if (StringUtil.isEmpty(nameField.getText().toString())) {
					nameField.setText(userdto.getName());
				}
				userinfoFlag = 0;
			}else if(subFlag == 1){
				// Success means the STRING reply equals saveSuccess and anything else counts as
				// failure; both cases re-enable the button and clear subFlag.
				if ("saveSuccess".equals(data.toString())) {
					submit_wyyy.setEnabled(true);
					// Each setText fires a watcher that shows the clear icon, so each hide must
					// follow its clear.
					yy_content.setText("");
					remark_delect.setVisibility(View.INVISIBLE);	
					yy_tel.setText("");
					mobile_delect.setVisibility(View.INVISIBLE);	
					nameField.setText("");
					name_delect.setVisibility(View.INVISIBLE);	
					subFlag = 0;
					Toast.makeText(mContext, "预约提交 成功！", Toast.LENGTH_SHORT).show();
				} else {
					submit_wyyy.setEnabled(true);
					subFlag = 0;
					Toast.makeText(mContext, "预约提交失败！", Toast.LENGTH_SHORT).show();
				}
			}
			else if (data instanceof ResListData) {
				ResListData resListData = (ResListData) data;
				// A null or empty list leaves both spinners as they are.
				if (resListData.getList() != null && !resListData.getList().isEmpty()) {
					if (resListData.getList().get(0) instanceof DeptDto) {
						List<Object> list = resListData.getList();
						DeptDto deptDto = new DeptDto();
						// With no incoming department name, the placeholder reads 全部：部门 and gets
						// an empty id. Otherwise it shows the passed name with the passed id.
						if (StringUtil.isEmpty(dept_name_str)) {
							dept_name_str = "全部：部门";
							deptId = "";
						}
						deptDto.setShortName(dept_name_str);
						deptDto.setId(deptId);
						// The placeholder goes in at position 0 of the reply's own list, so it is
						// the entry shown and selected first.
						list.add(0, deptDto);
						adapter = new ArrayAdapter<Object>(mContext,
								R.layout.myspinner, list);
						// Setting the adapter selects position 0, and DeptSelectedListener then
						// requests service items for the placeholder's department.
						spinner.setAdapter(adapter);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					}
					// After the department branch, position 0 holds the placeholder DeptDto, so
					// this branch only runs for a separate ServiceItems reply.
					if (resListData.getList().get(0) instanceof ServiceItems) {
						List<Object> list = resListData.getList();
						ServiceItems serviceItem = new ServiceItems();
						adapter_item = new ArrayAdapter<Object>(mContext,
								R.layout.myspinner, list);
						// Setting a non-empty adapter selects its first item, so
						// ServiceItemSelectedListener fills itemId and itemName before the user
						// picks anything.
						spinner_item.setAdapter(adapter_item);
						adapter_item.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					}
				}
				// Runs even when the list is empty; the name fetched here fills nameField only
				// while it is empty.
				userinfoFlag = 1;
				getUserInfo();
			}
		}
	}

	/**
	 * Looks up the user by the name stored through DBUtil, sent as phone; the OBJECT reply is
	 * parsed as UserDto and routed by userinfoFlag.
	 */
	private void getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phone", DBUtil.getUserName(mContext).toString());
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT,
				"/business/onlinereport/login",
				"getUserInfo", params,
				RequestMethod.POST, UserDto.class, null, null);
	}

	/**
	 * Reads the choice through spinner.getSelectedItem rather than the position and casts it to
	 * DeptDto; the department list holds DeptDto entries, placeholder included.
	 */
	class DeptSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			deptId = ((DeptDto) spinner.getSelectedItem()).getId();
			deptName = ((DeptDto) spinner.getSelectedItem()).getShortName();
			// the items of the department chosen before are no longer offered
			itemId = null;
			itemName = null;
			// The service spinner stays empty until the reply to getServiceItem sets a new
			// adapter.
			spinner_item.setAdapter(null);
			getServiceItem();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Keeps itemId and itemName in step with the service spinner for saveMyBooking.
	 */
	class ServiceItemSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			itemId = ((ServiceItems) spinner_item.getSelectedItem()).getId(); 
			itemName = ((ServiceItems) spinner_item.getSelectedItem()).getServiceName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}
	
	/**
	 * Shows the clear icon on any text change, whether typed or set by setText. It never hides the
	 * icon, so the icon stays visible after the user deletes the text by hand.
	 */
	private TextWatcher nameWatcher = new TextWatcher() {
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
	/**
	 * Same rule as nameWatcher, for the mobile field and its clear icon.
	 */
	private TextWatcher telWatcher = new TextWatcher() {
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
	/**
	 * Same rule again, for the content field and its clear icon.
	 */
	private TextWatcher contentWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			remark_delect.setVisibility(View.VISIBLE);		
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
