/*
 * Shows the application details passed from Review and lets the user rate it: one spinner picks
 * the item being rated, the other a score out of five levels. The selection listeners keep each
 * spinner's zero-based position in a field, and the submit sends both as one-based codes together
 * with the application id. The submit button stays disabled until a reply arrives in dataHandle,
 * and only a saveSuccess reply closes the screen.
 */
package com.ixreto.business.myquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.myquestion.entity.WebMark;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;

import java.util.HashMap;
import java.util.Map;

public class ReviewContent extends ListActivity 
{
	//评议项
	private String[] markCode = {"办事效率", "服务态度"}; 
	//评分
	private String[] markScore = {"非常不满意", "比较不满意", "一般", "比较满意", "非常满意"}; 
	private String pyNum;
	private String service_name;
	private String apply_name;
	private String dept_name;
	private String node_name;
	private TextView acceptNo;
	private TextView serviceName;
	private TextView applyName;
	private TextView deptName;
	private TextView nodeName;
	private Spinner spinnerCode,spinnerScore;
	private ArrayAdapter<Object> adapterCode, adapterScore;
	private TextView top_tv;
	/**
	 * Zero-based positions of the selected items; they stay 0 until a listener reports otherwise,
	 * which matches the first item.
	 */
	private int markCodeNum;
	private int markScoreNum;
	private Button submit_wypy, cancle;
	private String acceptId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_wypy_content);
		
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要评议");
		
		bindData();
		bindListener();
	}
	/**
	 * 返回
	 */
	public void back_bt(View view){
		finish();
	}
	
	@Override
	protected void bindData() {
		// These extras are the ones Review puts in its bundle under the same keys.
		Intent intent = getIntent();
		pyNum = intent.getStringExtra("py_num");
		service_name = intent.getStringExtra("serviceName");
		apply_name = intent.getStringExtra("applyName");
		dept_name = intent.getStringExtra("deptName");
		node_name = intent.getStringExtra("nodeName");
		acceptId = intent.getStringExtra("acceptId");
		
		acceptNo = (TextView)findViewById(R.id.acceptNo);
		serviceName = (TextView)findViewById(R.id.serviceName);
		applyName = (TextView)findViewById(R.id.applyName);
		deptName = (TextView)findViewById(R.id.deptName);
		nodeName = (TextView)findViewById(R.id.nodeName);
		submit_wypy = (Button)findViewById(R.id.submit_wypy);
		cancle = (Button)findViewById(R.id.cancel);
		spinnerCode = (Spinner)findViewById(R.id.spinner_code_item);
		spinnerScore = (Spinner)findViewById(R.id.spinner_score_item);
		
		// Both adapters wrap the fixed arrays, so each spinner position maps to the array entry at
		// the same index.
		adapterCode = new ArrayAdapter<Object>(mContext, R.layout.myspinner, markCode);
		adapterScore = new ArrayAdapter<Object>(mContext, R.layout.myspinner, markScore);
		spinnerCode.setAdapter(adapterCode);
		adapterCode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerCode.setOnItemSelectedListener(new MarkCodeSelectedListener());
		spinnerCode.setVisibility(View.VISIBLE);
		
		spinnerScore.setAdapter(adapterScore);
		adapterScore.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerScore.setOnItemSelectedListener(new MarkScoreSelectedListener());
		spinnerScore.setVisibility(View.VISIBLE);
		
		
		acceptNo.setText(pyNum);
		serviceName.setText(service_name);
		applyName.setText(apply_name);
		deptName.setText(dept_name);
		nodeName.setText(node_name);
	}

	@Override
	protected void bindListener() 
	{
		submit_wypy.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				// Disabled before sending so a second tap cannot post a duplicate; dataHandle
				// re-enables it.
				submit_wypy.setEnabled(false);
				sendRequest();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	@Override
	protected void sendRequest() 
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("acceptId", acceptId);
		// Positions become one-based codes: the second item and the top score, at positions 1 and
		// 4, send markCode 2 and markScore 5.
		params.put("markCode", String.valueOf(markCodeNum + 1));
		params.put("markScore", String.valueOf(markScoreNum + 1));

		// Asks for a string reply, which dataHandle compares with saveSuccess.
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.STRING, 
						"/business/consultation", "acceptSave", params,	RequestMethod.POST, WebMark.class, null, null);
	}

	@Override
	protected void setServicePath() 
	{

	}

	@Override
	protected void dataHandle(Object data) 
	{
		// Re-enabled first, on any reply including null, so the user can try again after a
		// failure.
		submit_wypy.setEnabled(true);
		if (data != null)
		{
			if("saveSuccess".equals(data.toString()))
			{
				Toast.makeText(mContext, "评议提交成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
			else
			{
				Toast.makeText(mContext, "评议提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	class MarkCodeSelectedListener implements AdapterView.OnItemSelectedListener
	{
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int arg2, long arg3)
		{
			// arg2 is the position of the selected item in markCode, and sendRequest adds one to
			// it.
			markCodeNum = arg2;
		}

		public void onNothingSelected(AdapterView<?> arg0)
		{
			
		}
	}
	class MarkScoreSelectedListener implements AdapterView.OnItemSelectedListener
	{
		public void onItemSelected(AdapterView<?> arg0, View arg1,
				int arg2, long arg3)
		{
			// arg2 is the position in markScore, from 0 for the lowest level to 4 for the highest.
			markScoreNum = arg2;
		}

		public void onNothingSelected(AdapterView<?> arg0)
		{
			
		}
	}

}
