/*
 * Detail screen for one rights-list entry. bindData reads five string extras put by RightsBillList
 * (name, deptname, officeAddress, serviceTypeName and setBasis) and shows each in its own
 * TextView. It sends no request, so the inherited list hooks stay empty.
 */
package com.ixreto.business.billofrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.activity.ListActivity;

/**
 * 功能：权利清单详情
 */
public class RightsBillContent extends ListActivity {

	private String name,deptname,officeAddress,serviceTypeName,setBasis;	
	private TextView deptnameTv;
	private TextView nameTv;
	private TextView officeAddressTv;
	private TextView serviceTypeNameTv;
	private TextView setBasisTv;
	private TextView top_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_qlqd_con);
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("权利清单详情");
		// Only bindData is needed here, because all the data comes with the intent.
		bindData();
	}
	
	public void back_bt(View v)
	{
		this.finish();
	}
	@Override
	protected void setServicePath() {
		
	}

	@Override
	protected void dataHandle(Object data) {
		
	}

	@Override
	protected void bindData() {
		// A missing extra comes back as null, and TextView.setText(null) shows an empty field.
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		deptname = intent.getStringExtra("deptname");
		officeAddress = intent.getStringExtra("officeAddress");
		serviceTypeName = intent.getStringExtra("serviceTypeName");
		setBasis = intent.getStringExtra("setBasis");	
		setBasisTv=(TextView)findViewById(R.id.setBasis);
		nameTv=(TextView)findViewById(R.id.name);
		serviceTypeNameTv = (TextView)findViewById(R.id.serviceTypeName);
		officeAddressTv = (TextView)findViewById(R.id.officeAddress);
		deptnameTv = (TextView)findViewById(R.id.deptname);
		setBasisTv=(TextView)findViewById(R.id.setBasis);
		nameTv.setText(name);
		serviceTypeNameTv.setText(serviceTypeName);
		officeAddressTv.setText(officeAddress);
		deptnameTv.setText(deptname);
		setBasisTv.setText(setBasis);
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	protected void sendRequest() {
		
	}

}
