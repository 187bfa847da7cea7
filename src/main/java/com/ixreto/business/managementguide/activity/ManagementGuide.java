/*
 * Lets the user pick a department and a theme from two spinners, switch between personal (1) and
 * unit (2) matters, and then open ManageGuideList with that choice. onCreate calls bindData, which
 * finds the views and wires the spinners, then calls sendRequest to fetch the department list and
 * the theme list for the current bs_type. Both replies come back through the inherited handler
 * into dataHandle. dataHandle tells the two lists apart by the type of their first element, puts
 * an "all" entry with an empty id or value at the top, and installs a fresh adapter. The spinner
 * listeners copy the chosen id and value into dept_str and theme_str, which the query button
 * reads. Switching between personal and unit reloads only the themes.
 */
package com.ixreto.business.managementguide.activity;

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
 * 办事指南查询列表界面。
 */
public class ManagementGuide extends ListActivity {

	/**
	 * bs_company and bs_person form a two-way switch: the active side gets a white background and
	 * blue text, and the inactive side gets a grey background and black text.
	 */
	private TextView bs_company;

	private TextView bs_person;

	private Button bszn_query;

	private EditText key_word;

	private ImageView imgDept;

	private ImageView imgTheme;

	private Spinner spinnerDept;

	private Spinner spinnerTheme;

	/** 个人1 单位2 */
	private int bs_type = 1;
	private TextView top_tv;
	/**
	 * Holds the value of the selected theme entry. It and dept_str below start as null, are set
	 * only by the spinner listeners, and are read by the query button.
	 */
	private String theme_str;
	private String dept_str;

	private ArrayAdapter<Object> adapterDept;

	private ArrayAdapter<Object> adapterTheme;

	/**
	 * Short name of the selected department, passed on as the dept_name_str extra.
	 */
	private String dept_name_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_bszn);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("办事指南");
		// bindData already starts the first requests through sendRequest, so the data requests go
		// out before the button listeners are attached.
		bindData();
		bindListener();
	}

	public void back_bt(View v) {
		finish();
	}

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
		spinnerDept.setVisibility(View.VISIBLE);
		spinnerTheme.setVisibility(View.VISIBLE);
		imgDept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// performClick on a Spinner opens its dropdown, so tapping the arrow image acts
				// the same as tapping the spinner.
				spinnerDept.performClick();
			}
		});
		imgTheme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				spinnerTheme.performClick();
			}
		});
		sendRequest();
	}

	@Override
	protected void bindListener() {
		// 查询按钮点击监听
		bszn_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query is blocked only when StringUtil.isEmpty reports both the department id
				// and the theme value as unset. Choosing one is enough to go on.
				if ((StringUtil.isEmpty(dept_str)) && (StringUtil.isEmpty(theme_str))) {
					Toast.makeText(mContext, "请选择一个部门或主题！", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				Bundle mBundle = new Bundle();
				// The deptName extra carries the text of the keyword box. The chosen department's
				// short name travels separately under dept_name_str.
				mBundle.putString("deptName", key_word.getText().toString());
				mBundle.putString("deptId", dept_str);
				mBundle.putString("licensingMatters", theme_str);
				mBundle.putString("dept_name_str", dept_name_str);
				// Sent as the string "1" or "2", taken from the current bs_type.
				mBundle.putString("user_type", String.valueOf(bs_type));
				intent.putExtras(mBundle);
				intent.setClass(ManagementGuide.this, ManageGuideList.class);
				startActivity(intent);
			}
		});

		// 个人事项监听
		bs_person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a change from unit (2) to personal (1) does anything. A second tap on the
				// active side leaves both the colours and the loaded themes as they are.
				if (bs_type == 2) {
					bs_company.setBackgroundColor(Color.parseColor("#CDCDCD"));
					bs_company.setTextColor(Color.parseColor("#000000"));
					bs_person.setBackgroundColor(Color.parseColor("#FFFFFF"));
					bs_person.setTextColor(Color.parseColor("#3CC2F5"));
					bs_type = 1;
					// 如果点击之前的bs_type和点击之后的bs_type相同，则不用重新查
					Map<String, String> params = new HashMap<String, String>();
					params.put("bsType", bs_type + "");
					// Only the theme list is reloaded with the new bsType. The department list
					// does not depend on bs_type and keeps its adapter.
					DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "", "themeApp",
							params, RequestMethod.POST, Dictionary.class, null, null);
				}
			}
		});

		// 单位事项监听
		bs_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bs_type == 1) {
					bs_person.setBackgroundColor(Color.parseColor("#CDCDCD"));
					bs_person.setTextColor(Color.parseColor("#000000"));
					bs_company.setBackgroundColor(Color.parseColor("#FFFFFF"));
					bs_company.setTextColor(Color.parseColor("#3CC2F5"));
					bs_type = 2;
					Map<String, String> params = new HashMap<String, String>();
					params.put("bsType", bs_type + "");
					DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "", "themeApp",
							params, RequestMethod.POST, Dictionary.class, null, null);
				}
			}
		});
	}

	@Override
	protected void sendRequest() {
		// Both requests share one handler and the same ResultDataMethod.LIST, so dataHandle has to
		// sort the replies by element type. The department request sends no parameters.
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "", "deptListMobile",
				null, RequestMethod.POST, DeptDto.class, null, null);
		Map<String, String> params = new HashMap<String, String>();
		params.put("bsType", bs_type + "");
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "", "themeApp", params,
				RequestMethod.POST, Dictionary.class, null, null);
	}

	@Override
	protected void setServicePath() {

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void dataHandle(Object data) {
		if (data instanceof ResListData) {
			ResListData listData = (ResListData) data;
			// A null or empty reply changes nothing, and the spinner keeps whatever adapter it had
			// before.
			if (listData.getList() != null && !listData.getList().isEmpty()) {
				// Only the first element is checked. The later cast in DeptSelectedListener
				// therefore relies on the reply list holding DeptDto items throughout.
				if ((listData.getList().get(0)) instanceof DeptDto) {
					List<Object> list = listData.getList();
					DeptDto deptDto = new DeptDto();
					deptDto.setShortName("全部：部门");
					deptDto.setId("");
					// The "all" entry goes in at index 0 of the list returned by getList, with id
					// "". For example, a reply of [A, B] gives the spinner the entries ["全部：部门",
					// A, B].
					list.add(0, deptDto);
					adapterDept = new ArrayAdapter<>(mContext, R.layout.myspinner, list);
					// 加载适配器
					spinnerDept.setAdapter(adapterDept);
					// 设置对应的样式
					adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				}
				if ((listData.getList().get(0)) instanceof Dictionary) {
					List<Object> list = listData.getList();
					Dictionary dict = new Dictionary();
					dict.setName("全部：主题");
					dict.setValue("");
					list.add(0, dict);
					// Same pattern as the department branch: an "all" entry with an empty value at
					// index 0, followed by a new adapter that replaces the old one.
					adapterTheme = new ArrayAdapter<>(this, R.layout.myspinner, list);
					// 设置对应的样式
					adapterTheme.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinnerTheme.setAdapter(adapterTheme);
				}
			}
		}
	}

	class DeptSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Reads the selection back from the spinner rather than through position. The "all"
			// entry sets dept_str to "" and dept_name_str to its label.
			dept_str = ((DeptDto) spinnerDept.getSelectedItem()).getId();
			dept_name_str = ((DeptDto) spinnerDept.getSelectedItem()).getShortName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class ThemeSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The "all" theme entry sets theme_str to an empty string.
			theme_str = ((Dictionary) spinnerTheme.getSelectedItem()).getValue();
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}
}
