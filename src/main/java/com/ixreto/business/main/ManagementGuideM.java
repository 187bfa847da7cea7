/*
 * Service-guide search form: the user picks a department, a theme and an applicant type, may type
 * a keyword, and the query button forwards these to ManageGuideList. onCreate inflates the layout,
 * then bindData finds the views, installs the spinner listeners and sends two list requests, and
 * bindListener wires the query button and the type tabs. dataHandle tells department lists from
 * theme lists by the class of their first element and installs each with a leading "all" entry
 * whose id or value is empty. The spinner listeners copy the current selection into dept_str,
 * theme_str and dept_name_str, which the query button reads.
 */
package com.ixreto.business.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.ixreto.business.dict.entity.Dictionary;
import com.ixreto.business.managementguide.activity.ManageGuideList;
import com.ixreto.business.managementguide.entity.DeptDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 办事指南主页面手机版
 */
public class ManagementGuideM extends ListActivity {
	/**
	 * spinnerDept holds DeptDto items and spinnerTheme holds Dictionary theme items. Both
	 * lists are filled asynchronously by dataHandle.
	 */
	private Spinner spinnerDept;
	private Spinner spinnerTheme;
	/**
	 * Id of the chosen department. It is empty for the leading "all" entry and null until the
	 * first selection event.
	 */
	private String dept_str;
	/**
	 * Value of the chosen theme entry, following the same empty and null rules as dept_str.
	 */
	private String theme_str;
	private String dept_name_str;
	private TextView bs_person;
	private TextView bs_company;
	private ArrayAdapter<Object> adapterDept;
	private ArrayAdapter<Object> adapterTheme;
	private Button bszn_query;
	private ImageView imgDept;
	private ImageView imgTheme;
	private EditText key_word;
	/**
	 * Applicant type, sent as bsType and user_type: 1 for the person tab and 2 for the company
	 * tab. It starts at 1, which matches the first theme request.
	 */
	private int bs_type = 1;

	/**
	 * Public and taking a single View, which is the form an XML onClick attribute calls; it simply
	 * closes the screen.
	 */
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.xzsp_bszn_m);
		// bindData must run first, because bindListener uses bszn_query, bs_person and bs_company,
		// which are found there.
		bindData();
		bindListener();

	}

	/**
	 * 页面数据初始化并取值
	 */
	@Override
	protected void bindData() {

		bs_person = (TextView) findViewById(R.id.bs_person);
		bs_company = (TextView) findViewById(R.id.bs_company);
		bszn_query = (Button) findViewById(R.id.bszn_query);
		key_word = (EditText) findViewById(R.id.key_word);
		imgDept = (ImageView) findViewById(R.id.spinner_dept_img);
		imgTheme = (ImageView) findViewById(R.id.spinner_theme_img);
		spinnerDept = (Spinner) findViewById(R.id.spinner_dept_item);
		spinnerTheme = (Spinner) findViewById(R.id.spinner_theme_item);
		spinnerDept.setOnItemSelectedListener(new DeptSelectedListener());
		spinnerTheme.setOnItemSelectedListener(new ThemeSelectedListener());
		spinnerDept.setVisibility(android.view.View.VISIBLE);
		spinnerTheme.setVisibility(android.view.View.VISIBLE);
		// The arrow images forward taps to their spinners through performClick, which opens the
		// dropdown.
		imgDept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				spinnerDept.performClick();
			}
		});
		imgTheme.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				spinnerTheme.performClick();
			}
		});
		// 查询部门和主题
		sendRequest();

	}

	/**
	 * 绑定页面监听 监听内容 1、查询结果 2、触发事件
	 */
	@Override
	protected void bindListener() {
		bszn_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks the search only when both selections are empty or null, for example "all"
				// departments plus "all" themes; a keyword alone is not enough.
				if (StringUtil.isEmpty(dept_str)
						&& StringUtil.isEmpty(theme_str)) {
					Toast.makeText(mContext, "请选择一个部门或主题！",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent();
					// 创建Bundle对象
					Bundle mBundle = new Bundle();

					// 装入数据
					mBundle.putString("deptName", key_word.getText()
							.toString());
					// These key names are what the list screen reads. Note that the keyword text
					// travels under "deptName" and the department id under "deptId".
					mBundle.putString("deptId", dept_str);
					mBundle.putString("licensingMatters", theme_str);
					mBundle.putString("dept_name_str", dept_name_str);
					mBundle.putString("user_type", String.valueOf(bs_type));
					intent.putExtras(mBundle);
					intent.setClass(ManagementGuideM.this,
							ManageGuideList.class);
					startActivity(intent);
				}
			}
		});
		bs_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Acts only on a real change, so tapping the tab that is already active does
				// nothing. A switch swaps the highlight colours, flips bs_type and re-requests
				// themes for the new type, while the department list is kept.
				if (bs_type == 2) {
					bs_company.setBackgroundColor(Color.parseColor("#CDCDCD"));
					bs_company.setTextColor(Color.parseColor("#000000"));
					bs_person.setBackgroundColor(Color.parseColor("#FFFFFF"));
					bs_person.setTextColor(Color.parseColor("#3CC2F5"));
					bs_type = 1;
					Map<String, String> params = new HashMap<String, String>();
					params.put("bsType", bs_type + "");
					DataDao.getInstance().requestData(mContext, handler,
							ResultDataMethod.LIST, "", "themeApp", params,
							RequestMethod.POST, Dictionary.class, null, null);
				}
			}
		});
		bs_company.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (bs_type == 1) {
					bs_person.setBackgroundColor(Color.parseColor("#CDCDCD"));
					bs_person.setTextColor(Color.parseColor("#000000"));
					bs_company.setBackgroundColor(Color.parseColor("#FFFFFF"));
					bs_company.setTextColor(Color.parseColor("#3CC2F5"));
					bs_type = 2;
					Map<String, String> params = new HashMap<String, String>();
					params.put("bsType", bs_type + "");
					DataDao.getInstance().requestData(mContext, handler,
							ResultDataMethod.LIST, "", "themeApp", params,
							RequestMethod.POST, Dictionary.class, null, null);
				}
			}
		});
	}

	/**
	 * 办事指南部门下拉事件
	 */
	class DeptSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int arg2,
				long id) {

			// The cast holds because dataHandle only ever gives this spinner DeptDto items.
			dept_str = ((DeptDto) spinnerDept.getSelectedItem()).getId();
			dept_name_str = ((DeptDto) spinnerDept.getSelectedItem())
					.getShortName();

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * 办事指南主题下拉事件
	 */
	class ThemeSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int arg2,
				long id) {

			// The cast holds because this spinner's adapter is only built from Dictionary lists.
			theme_str = ((Dictionary) spinnerTheme.getSelectedItem()).getValue();

		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	@Override
	protected void sendRequest() {
		// Sends two independent requests on the same handler. Their arrival order does not matter,
		// because dataHandle sorts the responses by element type.
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST, "", "deptListMobile", null,
				RequestMethod.POST, DeptDto.class, null, null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("bsType", bs_type + "");
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST, "", "themeApp", params,
				RequestMethod.POST, Dictionary.class, null, null);

	}

	@Override
	protected void setServicePath() {

	}

	@Override
	protected void dataHandle(Object data) {
		if (data instanceof ResListData) {
			ResListData resListData = (ResListData) data;
			// Null or empty lists are ignored, which leaves the spinner's previous adapter, or
			// none, in place.
			if (resListData.getList() != null && !resListData.getList().isEmpty()) {
				if (resListData.getList().get(0) instanceof DeptDto) {
					List<Object> list = resListData.getList();
					DeptDto deptDto = new DeptDto();
					deptDto.setShortName("全部：部门");
					deptDto.setId("");
					// The "all" entry is inserted into the response's own list at index 0, so [A,
					// B] becomes [all, A, B]; picking it sets the id to "".
					list.add(0, deptDto);
					adapterDept = new ArrayAdapter<Object>(mContext,
							R.layout.myspinner, list);
					spinnerDept.setAdapter(adapterDept);
					adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				}
				if (resListData.getList().get(0) instanceof Dictionary) {
					List<Object> list = resListData.getList();
					Dictionary dict = new Dictionary();
					dict.setName("全部：主题");
					dict.setValue("");
					// Same prepend for themes; picking this entry sets theme_str to "".
					list.add(0, dict);
					adapterTheme = new ArrayAdapter<Object>(this,
							R.layout.myspinner, list);
					adapterTheme.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTheme.setAdapter(adapterTheme);
				}
			}
		}

	}

}
