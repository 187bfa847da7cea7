/*
 * Shows a declaration form for one service item: the service id, name, workflow id and the
 * material and condition texts arrive as intent extras, and a user-profile reply fills the
 * applicant fields. bindData finds the views and attaches watchers, bindListener wires the
 * buttons, and getUserInfo then requests the profile, so every view exists before clicks or
 * dataHandle touch it. On next step the form is checked field by field, and its values, plus the
 * certificate type chosen in the spinner, go to ManageOnlineList. The spinner's option list and
 * the stored certificate text both depend on the shared user_type field.
 */
package com.ixreto.business.managementonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends ListActivity, from which mContext and handler are used, and fills in its bindData,
 * bindListener, sendRequest and dataHandle hooks.
 */
public class ManageOnline extends ListActivity {
	private EditText paper_num; // 申请人证件号
	private EditText applyer_name; // 申请人名字
	private EditText tel; // 申请人电话
	private EditText applyName; // 申请事项
	private EditText phone_num; // 联系电话
	private EditText address; // 地址
	private EditText nameField;// 申报人名称
	private TextView apply_mater_content; //申报材料TextView
	private TextView apply_con_content; //申报条件TextView
	private TextView next_step; // 下一步
	private TextView cancel_bt; // 取消
	private ImageView name_delect; // 姓名删除按钮
	private ImageView paper_num_delect; // 证件删除按钮
	private ImageView applyer_name_delect; // 申请人名字删除按钮
	private ImageView tel_delect; // 申请人电话删除按钮
	private ImageView phone_num_delect; // 联系电话删除按钮
	private ImageView applyName_delect; // 申请事项删除按钮
	private ImageView address_delect; // 地址删除按钮
	private ImageView apply_con_img; // 申请条件的图片
	private ImageView apply_mater_img; // 申请材料的图片
	private ImageView spinner_paper_img;
	private TextView top_tv; // 标题
	/**
	 * Certificate names for personal accounts; the spinner shows them and paper_str receives the
	 * chosen entry, so spinner position i stands for person[i].
	 */
	private String[] person = { "身份证", "军官证", "护照" };
	/**
	 * Certificate names for other account types, used once the profile reports a user type other
	 * than 1.
	 */
	private String[] company = { "组织机构代码证", "统一社会信用代码" };
	private Spinner spinner;
	private String name;
	private String serviceId;
	private String zxbl_sbcl; //申报材料
	private String zxbl_sbtj; //申报条件
	private String work_flow_id;
	/**
	 * Compared as the text "1" in bindData and SpinnerSelectedListener; dataHandle overwrites it
	 * with the profile's numeric type turned into text.
	 */
	private String user_type = "1" ; //用户类型，1-个人
	/**
	 * When this is 1, dataHandle reads the reply as a submission result; for any other value it
	 * casts the reply to UserDto.
	 */
	private int nextFlag = 0 ;
	/**
	 * Text of the selected certificate type; null until the spinner reports a selection, then sent
	 * as decCertificates.
	 */
	private String paper_str;
	/**
	 * Snapshots of the fields taken when next step is clicked; sendRequest reuses them, so before
	 * a click they are null.
	 */
	private String nameField_str, paper_num_str, applyer_name_str, tel_str,
			phone_num_str, address_str;
	private ImageView img;
	private LinearLayout linear_sbzl_xiala; //申报材料下拉
	private LinearLayout linear_sbtj_xiala; //申报条件下拉
	private ArrayAdapter<Object> adapter;
	/**
	 * Passed through unchanged from the incoming intent to ManageOnlineList.
	 */
	private String get_id;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_zxbl);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要申报"); // 设置标题
		// Views are found in bindData before bindListener attaches click handlers to them, and the
		// profile request comes last so its reply fills fields that already carry their watchers.
		bindData();
		bindListener();
		getUserInfo();
	}

	/**
	 * Ends the activity without keeping anything typed.
	 */
	public void back_bt(View v) {
		this.finish();
	}
	
	@Override
	protected void setServicePath() {

	}

	@Override
	protected void bindData() {
		Intent intent = this.getIntent();
		// A missing extra comes back as null; the materials and conditions texts then show as
		// empty, and the other values are passed on as null.
		serviceId = intent.getStringExtra("id");
		name = intent.getStringExtra("name");
		zxbl_sbcl = intent.getStringExtra("zxbl_sbcl");
		work_flow_id = intent.getStringExtra("work_flow_id");
		zxbl_sbtj = intent.getStringExtra("zxbl_sbtj");
		get_id = intent.getStringExtra("get_id");

		paper_num = (EditText) findViewById(R.id.paper_num); // 获取输入的证件号码
		applyer_name = (EditText) findViewById(R.id.applyer_name); // 获取输入的申请人名字
		tel = (EditText) findViewById(R.id.tel); // 获取输入的申请人电话
		applyName = (EditText) findViewById(R.id.applyName); // 获取输入的申请事项
		phone_num = (EditText) findViewById(R.id.phone_num); // 获取输入联系人电话
		address = (EditText) findViewById(R.id.address); // 获取输入的地址
		nameField = (EditText) findViewById(R.id.nameField);// 申请人/企业名称
		apply_mater_content = (TextView) findViewById(R.id.apply_mater_content);//申报材料
		apply_con_content = (TextView) findViewById(R.id.apply_con_content);//申报条件
		next_step = (TextView) findViewById(R.id.next_step); // 下一步
		cancel_bt = (TextView) findViewById(R.id.cancel_bt); // 取消

		name_delect = (ImageView) findViewById(R.id.name_delect); // 姓名删除按钮
		paper_num_delect = (ImageView) findViewById(R.id.paper_num_delect); // 证件删除按钮
		applyer_name_delect = (ImageView) findViewById(R.id.applyer_name_delect); // 申请人名字删除按钮
		tel_delect = (ImageView) findViewById(R.id.tel_delect); // 申请人电话删除按钮
		phone_num_delect = (ImageView) findViewById(R.id.phone_num_delect); // 联系电话删除按钮
		applyName_delect = (ImageView) findViewById(R.id.applyName_delect); // 申请事项删除按钮
		address_delect = (ImageView) findViewById(R.id.address_delect); // 地址删除按钮
		apply_con_img = (ImageView) findViewById(R.id.apply_con_img); //申报条件图片
		apply_mater_img = (ImageView) findViewById(R.id.apply_mater_img); //申报材料图片
		spinner_paper_img = (ImageView) findViewById(R.id.spinner_paper_img);	
		linear_sbzl_xiala = (LinearLayout) findViewById(R.id.linear_sbzl_xiala); //申报材料下拉
		linear_sbtj_xiala = (LinearLayout) findViewById(R.id.linear_sbtj_xiala); //申报条件下拉
		
		
		spinner = (Spinner) findViewById(R.id.spinner_paper_item);
		// The option list is chosen from user_type at this moment. A company account's user info
		// rebuilds it with the company certificates, and SpinnerSelectedListener reads user_type on
		// every selection.
		if ("1".equals(user_type)) {
			adapter =  new ArrayAdapter<Object>(mContext, R.layout.myspinner, person);	
		}else {
			adapter =  new ArrayAdapter<Object>(mContext, R.layout.myspinner, company);	
		}
		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);	
		// 给加载器添加监听器
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		// 显示加载器
		spinner.setVisibility(View.VISIBLE);

		// 设置默认所有删除图标为隐藏;
		name_delect.setVisibility(View.INVISIBLE);
		// Each icon is shown by its field's watcher on any change and hidden only by its own
		// delete button.
		paper_num_delect.setVisibility(View.INVISIBLE);
		phone_num_delect.setVisibility(View.INVISIBLE);
		applyer_name_delect.setVisibility(View.INVISIBLE);
		applyName_delect.setVisibility(View.INVISIBLE);
		tel_delect.setVisibility(View.INVISIBLE);
		address_delect.setVisibility(View.INVISIBLE);
		
		//编辑框添加事件
		paper_num.addTextChangedListener(paperNumWatcher);
		applyer_name.addTextChangedListener(applyerNameWatcher);
		tel.addTextChangedListener(telWatcher);
		phone_num.addTextChangedListener(phoneNumWatcher);
		address.addTextChangedListener(addressWatcher);
		nameField.addTextChangedListener(nameWatcher);
		applyName.addTextChangedListener(applyNameWatcher); //申请事项
		
		apply_mater_content.setText(zxbl_sbcl);
		apply_con_content.setText(zxbl_sbtj);

	}

	@Override
	protected void bindListener() {
		next_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fields are read at click time so the values checked are exactly the ones sent.
				nameField_str = nameField.getText().toString();
				applyer_name_str = applyer_name.getText().toString();
				tel_str = tel.getText().toString();
				phone_num_str = phone_num.getText().toString();
				address_str = address.getText().toString();
				paper_num_str = paper_num.getText().toString();
				
				// Checks stop at the first failure and show one toast; the order is name, mobile,
				// address, contact person, certificate number. tel and applyName are not checked
				// and may be empty.
				if (StringUtil.isEmpty(nameField_str)) {
					Toast.makeText(ManageOnline.this, "申报人/企业名称不能为空！", Toast.LENGTH_SHORT).show();
				} else if (StringUtil.isEmpty(phone_num_str)
						|| !phone_num_str.matches("1[3|4|5|7|8][0-9]\\d{8}")) {
					Toast.makeText(ManageOnline.this, "手机号码不正确或为空！", Toast.LENGTH_SHORT).show();
				} else if (StringUtil.isEmpty(address_str)) {
					Toast.makeText(ManageOnline.this, "地址不能为空！", Toast.LENGTH_SHORT).show();
				} else if (StringUtil.isEmpty(applyer_name_str)) {
					Toast.makeText(ManageOnline.this, "联系人名称不能为空！", Toast.LENGTH_SHORT).show();
				}else if (StringUtil.isEmpty(paper_num_str)) {
					Toast.makeText(ManageOnline.this, "证件号不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The keys rename some values for the next screen: serviceId travels as id and
					// work_flow_id as workFlowId; paper_str may still be null here if the spinner
					// never reported a selection.
					bundle.putString("id", serviceId);
					bundle.putString("get_id", get_id);
					bundle.putString("applyName", applyName.getText().toString());
					bundle.putString("workFlowId", work_flow_id);
					bundle.putString("declarerName", nameField_str);
					bundle.putString("contactPerson", applyer_name_str);
					bundle.putString("declarerTel", tel_str);
					bundle.putString("contactPhone", phone_num_str);
					bundle.putString("decCertificatiesNo", paper_num_str);
					bundle.putString("decCertificates", paper_str);
					bundle.putString("address", address_str);
					bundle.putString("name", name);
					
					intent.putExtras(bundle);
					intent.setClass(ManageOnline.this,ManageOnlineList.class);
					startActivity(intent);
					// Finishing after starting the next screen drops this form from the back
					// stack, so going back from ManageOnlineList does not return here.
					ManageOnline.this.finish();
				}
			}
		});

		cancel_bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		name_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hiding must follow setText: clearing the text fires nameWatcher, which makes the
				// icon visible again, so the reverse order would leave it showing.
				nameField.setText("");
				name_delect.setVisibility(View.INVISIBLE);
			}
		});

		paper_num_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as the name button, clear first and hide second, for the same watcher
				// reason; the other delete buttons below follow it too.
				paper_num.setText("");
				paper_num_delect.setVisibility(View.INVISIBLE);
			}
		});

		applyer_name_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyer_name.setText("");
				applyer_name_delect.setVisibility(View.INVISIBLE);
			}
		});

		tel_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tel.setText("");
				tel_delect.setVisibility(View.INVISIBLE);
			}
		});

		phone_num_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				phone_num.setText("");
				phone_num_delect.setVisibility(View.INVISIBLE);
			}
		});

		applyName_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyName.setText("");
				applyName_delect.setVisibility(View.INVISIBLE);
			}
		});

		// 设置删除按钮
		address_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				address.setText("");
				address_delect.setVisibility(View.INVISIBLE);
			}
		});
		
		linear_sbtj_xiala.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only GONE counts as collapsed, so a VISIBLE or INVISIBLE body is collapsed to
				// GONE, and the arrow icon swaps to match each state.
				if(apply_con_content.getVisibility()==View.GONE){
					apply_con_img.setImageResource(R.drawable.icon_shangla);
					apply_con_content.setVisibility(View.VISIBLE);
				}else{
					apply_con_img.setImageResource(R.drawable.icon_xiala);
					apply_con_content.setVisibility(View.GONE);
				}
			}
		});
		
		
		linear_sbzl_xiala.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
							//设置是否关闭.
					if(apply_mater_content.getVisibility()==View.GONE){
						apply_mater_img.setImageResource(R.drawable.icon_shangla);
						apply_mater_content.setVisibility(View.VISIBLE);
					}else{
						apply_mater_img.setImageResource(R.drawable.icon_xiala);
						apply_mater_content.setVisibility(View.GONE);
					}
			}
		});
		
		spinner_paper_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the spinner's option list, as if the spinner itself were tapped, so the
				// arrow image acts as part of the spinner.
				spinner.performClick();
					
			}
		});

	}
	
	protected void getUserInfo() {
		// Posts with no parameters and asks for the reply as a UserDto object, which dataHandle
		// casts while nextFlag is not 1.
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/login",
				"getUserInfo", null, RequestMethod.POST, UserDto.class,
				null, null);
	}

	@Override
	protected void sendRequest() {
		Map<String, String> paramMap = new HashMap<String, String>(); // 参数
		// Unlike the bundle, the map names the service under serviceId and serviceName, adds
		// isApp, and asks for a plain string reply. The declarer fields come from the snapshots of
		// the last next-step click, so without such a click they are null.
		paramMap.put("serviceId", serviceId);
		paramMap.put("serviceName", name);
		paramMap.put("workFlowId", work_flow_id);
		paramMap.put("declarerName", nameField_str);
		paramMap.put("contactPerson", applyer_name_str);
		paramMap.put("declarerTel", tel_str);
		paramMap.put("contactPhone", phone_num_str);
		paramMap.put("decCertificatiesNo", paper_num_str);
		paramMap.put("address", address_str);
		paramMap.put("decCertificates", paper_str); // 证件类型
		paramMap.put("isApp", "1");
		
		DataDao.getInstance().requestData(this, handler,
				ResultDataMethod.STRING,
				"/business/onlinereport/report", "reportOneStep", paramMap,
				RequestMethod.POST, null, null, null);
	}

	@Override
	protected void dataHandle(Object obj) {
		// A null reply is ignored in both modes.
		if (obj != null) {
			if(nextFlag ==1){
				// Only the two exact strings count as failures; any other non-null reply, an empty
				// string included, is reported as success.
				if("loginUnSuccess".equals(obj.toString())){
					Toast.makeText(mContext, "申报提交失败！用户未登录！", Toast.LENGTH_SHORT).show();
				}else if("unsuccess".equals(obj.toString())){
					Toast.makeText(mContext, "申报提交失败！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "申报提交成功，接下来请上传相关资料！", Toast.LENGTH_SHORT).show();
				}
			}else{
				// Requires obj to be a UserDto whenever nextFlag is not 1; any other type fails
				// this cast with a ClassCastException.
				UserDto userDto = (UserDto)obj;
				// User type 1 fills every field from the personal profile. Otherwise the deputy
				// becomes the declarer name and the contact person is left as typed. Each setText
				// fires a watcher, so the filled fields show their delete icons.
				if(userDto.getUserType()==1){
					nameField.setText(userDto.getName());
					paper_num.setText(userDto.getCard());
					applyer_name.setText(userDto.getName());
					tel.setText(userDto.getTel());
					phone_num.setText(userDto.getPhone());
					address.setText(userDto.getAddress());
				}else{
					user_type = String.valueOf(userDto.getUserType());
					// The new adapter replaces the person options, so paper_str may still hold a
					// person certificate name until the spinner reports a selection from the
					// company list.
					adapter = new ArrayAdapter<Object>(mContext, R.layout.myspinner, company);
					adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner.setAdapter(adapter);
					nameField.setText(userDto.getDeputy());
					paper_num.setText(userDto.getCard());
					tel.setText(userDto.getTel());
					phone_num.setText(userDto.getPhone());
					address.setText(userDto.getAddress());
				}
			}
		}
	}

	// 编辑框事件添加
	private TextWatcher nameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires on every change, including one that empties the field, so deleting text by
			// keyboard leaves the icon showing.
			name_delect.setVisibility(View.VISIBLE);// 显示删除图标

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher paperNumWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Like every watcher here, only onTextChanged acts: it shows this field's icon and
			// never hides it.
			paper_num_delect.setVisibility(View.VISIBLE);// 显示删除图标

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher phoneNumWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			phone_num_delect.setVisibility(View.VISIBLE);// 显示删除图标

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher applyerNameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			applyer_name_delect.setVisibility(View.VISIBLE);// 显示删除图标

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher telWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			tel_delect.setVisibility(View.VISIBLE);// 显示删除图标

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private TextWatcher addressWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			address_delect.setVisibility(View.VISIBLE);// 显示删除图标
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	//申请事项的方法
	private TextWatcher applyNameWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			applyName_delect.setVisibility(View.VISIBLE);// 显示删除图标
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};


	// 选择证件类型方法
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the array the adapter was last built from. user_type changes only
			// together with a rebuild from the company list, so the two agree.
			if ("1".equals(user_type)) {
				// For example, while the person list is shown, position 2 stores the third person
				// entry, and the same position indexes company once that list is shown.
				paper_str = person[position];
			} else {
				paper_str = company[position];
			}
		}

		/**
		 * Leaves paper_str unchanged, so the last reported choice is still the one sent.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
