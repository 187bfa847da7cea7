/*
 * Lets the user pick a department from a spinner filled by a department list request, then opens
 * WindowsPhoneContent for that department. onCreate finds the views and wires the spinner in
 * bindData, attaches the query button in bindListener, then sends the request. dataHandle builds
 * the spinner adapter from the response. The spinner listener stores the chosen department's id
 * and short name in fields that the query button reads later.
 */
package com.ixreto.business.windowsphone.activity;

import android.content.Intent;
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
import com.ixreto.business.managementguide.entity.DeptDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.List;

//窗口服务电话
public class WindowsPhone extends ListActivity {
	private TextView top_tv;//标题head
	private Button ckdh_query;//查询按钮
	private EditText key_word;//查询关键字
	private Spinner spinnerDept;
	private ArrayAdapter<Object> adapterDept;
	private ImageView imgDept;

	/**
	 * Null until the spinner reports a selection; choosing the placeholder entry sets it to that
	 * entry's empty id.
	 */
	private String dept_str; //dept_id
	private String dept_name_str; //dept_name
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_ckdh);
		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText("窗口服务电话");

		bindData();
		bindListener();
		sendRequest();
	}

	public void back_bt(View view) {
		finish();
	}


	@Override
	protected void bindData() {
		ckdh_query = (Button) findViewById(R.id.ckdh_query);
		key_word = (EditText) findViewById(R.id.key_word);
		imgDept=(ImageView) findViewById(R.id.spinner_dept_img);
		spinnerDept=(Spinner) this.findViewById(R.id.spinner_dept_item);
		spinnerDept.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinnerDept.setVisibility(View.VISIBLE);
		// The image beside the spinner opens the spinner's drop-down by simulating a click on the
		// spinner.
		imgDept.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				spinnerDept.performClick();
				
			}
		});
	}


	@Override
	protected void bindListener() {
		ckdh_query.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation happens only once a department id is set; for example, while the
				// "全部：部门" placeholder at position 0 is selected, dept_str is the placeholder's id
				// "".
				if (StringUtil.isEmpty(dept_str)) {
					Toast.makeText(mContext, "请选择一个部门！", Toast.LENGTH_SHORT).show();

				} else {
					
				
					Intent intent=new Intent();
					Bundle mBundle=new Bundle();
					// The deptName extra is filled from the keyword box; WindowsPhoneContent reads
					// only the deptId extra.
					mBundle.putString("deptName", key_word.getText().toString());
					mBundle.putString("deptId", dept_str);

					intent.putExtras(mBundle);
					intent.setClass(WindowsPhone.this, WindowsPhoneContent.class);
					WindowsPhone.this.startActivity(intent);

				}

				
				}
		});
		
	}


	@Override
	protected void sendRequest() {

		// Requests the department list under the "deptListMobile" key with no parameters, asking
		// for a list of DeptDto and passing handler for the reply.
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.LIST, "",
				"deptListMobile", null,
				RequestMethod.POST, DeptDto.class, null, null);

	}


	@Override
	protected void setServicePath() {


	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,	long id) {

			// Both reads cast the selected item to DeptDto, so every adapter entry must be a
			// DeptDto, as the placeholder built in dataHandle is.
			dept_str = ((DeptDto) spinnerDept.getSelectedItem()).getId();
			dept_name_str=((DeptDto)spinnerDept.getSelectedItem()).getShortName();
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
		}


	@Override
	protected void dataHandle(Object data) {
		if(data instanceof ResListData){
			ResListData resListData=(ResListData)data;
             // Only a non-empty list whose first element is a DeptDto replaces the spinner
             // adapter; any other response leaves the spinner as it was.
             if(resListData.getList()!=null&&!resListData.getList().isEmpty()&&resListData.getList().get(0)	instanceof DeptDto){
            	 List<Object> list=resListData.getList();
            	 DeptDto deptDto=new DeptDto();
            	    deptDto.setShortName("全部：部门");
            	    deptDto.setId("");
                 // Inserting at index 0 edits the response list in place and puts the placeholder
                 // first, so it is the spinner's default selection; a list of 5 departments
                 // becomes 6 entries.
                 list.add(0, deptDto);
    		     // ArrayAdapter shows each item's toString(), so the spinner text comes from
    		     // DeptDto.
    		     adapterDept=new ArrayAdapter<Object>(mContext, R.layout.myspinner,list);
              		spinnerDept.setAdapter(adapterDept);
              		adapterDept.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
             }
			
		}
	}


}
