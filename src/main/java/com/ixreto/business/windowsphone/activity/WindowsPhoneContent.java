/*
 * Shows one department's office phone, oversight phone and address. bindData takes deptId from the
 * launching intent and finds the three text views. sendRequest then posts that id under the
 * "windowTel" key, expecting a single ServiceItems object, and dataHandle copies its fields into
 * the views. onCreate calls bindData before sendRequest because the request parameters read
 * deptId.
 */
package com.ixreto.business.windowsphone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;

import java.util.HashMap;
import java.util.Map;

public class WindowsPhoneContent extends	ListActivity {
	private TextView top_tv;//标题head
	private TextView zxPhone;//中心电话
	private TextView jdPhone;//监督电话
	private TextView address;//地址
	
	private String deptId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_ckdh_con);
		top_tv = (TextView)findViewById(R.id.top_tv);
		top_tv.setText("窗口服务电话");
		
		bindData();
		sendRequest();
	}
	public void back_bt(View view) {
		finish();
	}

	@Override
	protected void bindData() {
		Intent intent=getIntent();
		 // Null if the intent has no deptId extra; the query button in WindowsPhone always adds
		 // one.
		 deptId= intent.getStringExtra("deptId");
		 zxPhone=(TextView) findViewById(R.id.zxPhone);
		 jdPhone=(TextView) findViewById(R.id.jdPhone);
		 address=(TextView) findViewById(R.id.address);


	}

	@Override
	protected void bindListener() {
		
		
	}

	@Override
	protected void sendRequest() {
		Map<String,String> params=new HashMap<String, String>();
		// HashMap accepts a null value, so a missing deptId still goes into params as a key.
		params.put("deptId", deptId);

		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/applylist",
				"windowTel", params,
				RequestMethod.POST, ServiceItems.class, null, null);
		
	}

	@Override
	protected void setServicePath() {
		
		
	}

	@Override
	protected void dataHandle(Object data) {
		// Null data leaves the views unchanged; any non-null value is cast to ServiceItems, the
		// class named in the request.
		if (data != null) {
           ServiceItems serviceItems =(ServiceItems)data;
           
			zxPhone.setText(serviceItems.getOfficeTel());
			jdPhone.setText(serviceItems.getOversightTel());
			address.setText(serviceItems.getOfficeAddress());

		}
		
	}


}
