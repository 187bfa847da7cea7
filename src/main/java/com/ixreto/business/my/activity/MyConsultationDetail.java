/*
 * Shows one consultation record that MyConsultation passes in as string extras. Its content and
 * reply sections each fold open or shut on a tap of their header.
 */
package com.ixreto.business.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.util.StringUtil;

public class MyConsultationDetail extends Activity {
	private TextView userName,aDepName,title,tel,aContent,remark,top_tv,updateTime,updateName;
	private ImageView img_aContent,img_remark;
	private LinearLayout linear_remark,linear_aContent,linear_wdzx_rep,linear_wdzx_con;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_zxj_detail);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我的咨询件");
		initData();
	}
	public void back_bt(View view){
		finish();
	}
	/**
	 * Each value comes from the extra that MyConsultation stores under the same key; a missing key
	 * yields null.
	 */
	private void initData(){
		Intent intent = getIntent();
		img_aContent = (ImageView) findViewById(R.id.img_aContent);
		img_remark = (ImageView) findViewById(R.id.img_remark);
		title = (TextView) findViewById(R.id.zx_title);
		userName = (TextView) findViewById(R.id.userName);
		tel = (TextView) findViewById(R.id.tel);
		aDepName = (TextView) findViewById(R.id.aDepName);
		aContent = (TextView) findViewById(R.id.aContent);
		remark = (TextView) findViewById(R.id.remark);
		updateTime = (TextView) findViewById(R.id.updateTime);
		updateName = (TextView) findViewById(R.id.updateName);
		linear_remark = (LinearLayout) findViewById(R.id.linear_remark);
		linear_aContent = (LinearLayout) findViewById(R.id.linear_aContent);
		linear_wdzx_rep = (LinearLayout) findViewById(R.id.linear_wdzx_rep);
		linear_wdzx_con = (LinearLayout) findViewById(R.id.linear_wdzx_con);
		title.setText(intent.getStringExtra("title"));
		userName.setText(intent.getStringExtra("userName"));
		aDepName.setText(intent.getStringExtra("aDepName"));
		aContent.setText(intent.getStringExtra("aContent"));
		tel.setText(intent.getStringExtra("tel"));
		remark.setText(intent.getStringExtra("remark"));
		// The update time and updater name are filled only when a remark is present. With no
		// remark both are blanked, even if those extras were sent.
		if(StringUtil.isEmpty(intent.getStringExtra("remark"))){
			updateTime.setText("");
			updateName.setText("");
		}else{
			updateTime.setText(intent.getStringExtra("updateTime"));
			updateName.setText(intent.getStringExtra("updateName"));
		}
		
		// Tapping this header toggles the remark section and swaps its arrow icon. The content
		// header below does the same for the content section.
		linear_wdzx_rep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(linear_remark.getVisibility() == View.GONE){
					img_remark.setImageResource(R.drawable.xzsp_my_zbj);
					linear_remark.setVisibility(View.VISIBLE);
				}else{
					img_remark.setImageResource(R.drawable.xzsp_my_zbj1);
					linear_remark.setVisibility(View.GONE);
				}
			}
		});
		linear_wdzx_con.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(linear_aContent.getVisibility() == View.GONE){
					img_aContent.setImageResource(R.drawable.xzsp_my_zbj);
					linear_aContent.setVisibility(View.VISIBLE);
				}else{
					img_aContent.setImageResource(R.drawable.xzsp_my_zbj1);
					linear_aContent.setVisibility(View.GONE);
				}
			}
		});
	}
}
