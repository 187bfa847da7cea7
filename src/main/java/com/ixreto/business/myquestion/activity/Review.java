/*
 * Looks up an application by the number typed in and, when the server says it can still be
 * reviewed, opens ReviewContent with its details. The query button posts the number only when the
 * field is non-empty. The reply, parsed as an AcceptReviewDto, comes back through handler into
 * dataHandle, which either shows a toast or starts the next screen.
 */
package com.ixreto.business.myquestion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.myquestion.entity.AcceptReviewDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class Review extends ListActivity
{
	private EditText py_num;
	private Button wypy_query;
	private ImageView img;
	private String serviceName;
	private String applyName;
	private String deptName;
	private String nodeName;
	private TextView top_tv;
	private String acceptNo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_wypy);
		
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要评议");
		
		bindData();
		bindListener();
	}
	
	public void back_bt(View view){
		finish();
	}
	

	@Override
	protected void bindData() 
	{
		py_num = (EditText)findViewById(R.id.py_num);
		wypy_query = (Button)findViewById(R.id.wypy_query);
		img = (ImageView)findViewById(R.id.py_num_delect);
		// The clear icon starts hidden and appears once the watcher sees a change.
		img.setVisibility(View.INVISIBLE);
		py_num.addTextChangedListener(watcher);
	}

	@Override
	protected void bindListener() 
	{
		wypy_query.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				if (StringUtil.isEmpty(py_num.getText().toString())) 
				{
					Toast.makeText(mContext, "查询编号不能为空！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					sendRequest();
				}
			}
		});
		
		img.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
				py_num.setText("");
				// Hide after setText, since setText fires the watcher, which shows the icon.
				img.setVisibility(View.INVISIBLE);
			}
		});
		
	}

	@Override
	protected void sendRequest() 
	{
		Map<String, String> params = new HashMap<String, String>();
		// The number is sent exactly as typed.
		params.put("acceptNo", py_num.getText().toString());

		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.OBJECT, 
						"/business/consultation", "review", params,RequestMethod.POST, AcceptReviewDto.class, null, null);
	}

	@Override
	protected void setServicePath() 
	{

	}

	@Override
	protected void dataHandle(Object data) 
	{
		if (data == null)
		{
			// A null reply is treated as no match.
			Toast.makeText(mContext, "未查询到！", Toast.LENGTH_SHORT).show();
			return;
		}
		AcceptReviewDto ard = (AcceptReviewDto)data;
		
		// An empty result means the application can still be reviewed and ypy means it already
		// was; any other result shows nothing.
		if (StringUtil.isEmpty(ard.getResult()))
		{
			serviceName = ard.getServiceName();
			applyName = ard.getDeclarerName();
			deptName = ard.getDeptName();
			nodeName = ard.getNodeName();
			Intent intent = new Intent();
			Bundle bundle=new Bundle();
			// These keys must match the ones ReviewContent reads in its bindData; the typed number
			// goes as py_num, and the id as acceptId for the save request.
			bundle.putString("py_num", py_num.getText().toString());
			bundle.putString("serviceName", serviceName);
			bundle.putString("applyName", applyName);
			bundle.putString("deptName", deptName);
			bundle.putString("nodeName", nodeName);
			bundle.putString("acceptId", ard.getId());
			intent.putExtras(bundle);
			intent.setClass(Review.this, ReviewContent.class);
			startActivity(intent);
		}
		else if ("ypy".equals(ard.getResult()))
		{
			Toast.makeText(mContext, "已评议", Toast.LENGTH_SHORT).show();
			return;
		}
		
	}

	private TextWatcher watcher = new TextWatcher() 
	{
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			img.setVisibility(View.VISIBLE);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void afterTextChanged(Editable s) {
		}
	};
}
