/*
 * Shows one case's details and its approval steps, loading them in two requests chained through
 * the Flag field. bindData reads the case id from the intent and finds the views, then sendRequest
 * asks for the case record while Flag is 0. When that record arrives, dataHandle fills the header
 * fields, sets Flag to 1 and calls sendRequest again, which now asks for the step list. The second
 * response fills up to five step rows. bindData must run before the first request, because the
 * request body carries the businessId it stores.
 */
package com.ixreto.business.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.entity.CaseBase;
import com.ixreto.business.my.entity.WorkFlowNodeApprove;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.HashMap;
import java.util.Map;

public class HandledDetail extends ListActivity {
	private TextView top_tv;
	private TextView acceptNo,declarerType,declarerName,serviceName,contactPerson,contactPhone,legalPeriod,hjName,hjTime,commitmentPeriod,surplusTime,deptName;
	private LinearLayout linear_hj1,linear_hj2,linear_hj3,linear_hj4,linear_hj5;
	private TextView hj1,hj1_p,hj1_t,hj2,hj2_p,hj2_t,hj3,hj3_p,hj3_t,hj4,hj4_p,hj4_t,hj5,hj5_p,hj5_t;
	private ImageView hj1_s,hj2_s,hj3_s,hj4_s,hj5_s;
	/**
	 * 0 while waiting for the case record, 1 once it has been shown and the step list requested;
	 * nothing sets it back, so any later response is handled as a step list.
	 */
	private int Flag = 0;
	private String sqrType,spName;
	private String businessId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_doing_detail);	
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("已办件详情");
		bindData();
		sendRequest();
		
		
	}
	
	
	public void back_bt(View view){
		finish();
	}
	
	
	protected void bindData() {
		// Put here by the list screens under "businessId"; if the extra is missing this stays null
		// and goes into the request map as a null value.
		businessId=getIntent().getStringExtra("businessId");
		acceptNo=(TextView) findViewById(R.id.acceptNo);
		declarerType=(TextView) findViewById(R.id.declarerType);
		declarerName=(TextView) findViewById(R.id.declarerName);
		serviceName=(TextView) findViewById(R.id.serviceName);
		contactPerson=(TextView) findViewById(R.id.contactPerson);
		contactPhone=(TextView) findViewById(R.id.contactPhone);
		legalPeriod=(TextView) findViewById(R.id.legalPeriod);
		hjName=(TextView) findViewById(R.id.hjName);
		hjTime=(TextView) findViewById(R.id.hjTime);
		commitmentPeriod=(TextView) findViewById(R.id.commitmentPeriod);
		surplusTime=(TextView) findViewById(R.id.surplusTime);
		deptName=(TextView) findViewById(R.id.deptName);
		
		linear_hj1=(LinearLayout) findViewById(R.id.linear_hj1);
		linear_hj2=(LinearLayout) findViewById(R.id.linear_hj2);
		linear_hj3=(LinearLayout) findViewById(R.id.linear_hj3);
		linear_hj4=(LinearLayout) findViewById(R.id.linear_hj4);
		linear_hj5=(LinearLayout) findViewById(R.id.linear_hj5);
		
		hj1=(TextView) findViewById(R.id.hj1);
		hj1_s=(ImageView) findViewById(R.id.hj1_s);
		hj1_p=(TextView) findViewById(R.id.hj1_p);
		hj1_t=(TextView) findViewById(R.id.hj1_t);
		
		hj2=(TextView) findViewById(R.id.hj2);
		hj2_s=(ImageView) findViewById(R.id.hj2_s);
		hj2_p=(TextView) findViewById(R.id.hj2_p);
		hj2_t=(TextView) findViewById(R.id.hj2_t);
		
		hj3=(TextView) findViewById(R.id.hj3);
		hj3_s=(ImageView) findViewById(R.id.hj3_s);
		hj3_p=(TextView) findViewById(R.id.hj3_p);
		hj3_t=(TextView) findViewById(R.id.hj3_t);
		
		hj4=(TextView) findViewById(R.id.hj4);
		hj4_s=(ImageView) findViewById(R.id.hj4_s);
		hj4_p=(TextView) findViewById(R.id.hj4_p);
		hj4_t=(TextView) findViewById(R.id.hj4_t);
		
		hj5=(TextView) findViewById(R.id.hj5);
		hj5_s=(ImageView) findViewById(R.id.hj5_s);
		hj5_p=(TextView) findViewById(R.id.hj5_p);
		hj5_t=(TextView) findViewById(R.id.hj5_t);
		
	}
	
	protected void bindListener() {
		
	}
	
	protected void sendRequest() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("businessId", businessId);
		// Flag picks both the action and how the response is parsed: a single CaseBase object for
		// "bjSyn", or a list of WorkFlowNodeApprove for "flowList".
		if(Flag==0){
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/personwork", "bjSyn", paramMap,
				RequestMethod.POST,
				CaseBase.class,null,null);
		}else if(Flag==1){
			DataDao.getInstance().requestData(mContext, handler,
					ResultDataMethod.LIST, "/business/onlinereport/personwork", "flowList", paramMap,
					RequestMethod.POST,
					WorkFlowNodeApprove.class,null,null);
		}
	
	}
	
	protected void setServicePath() {

	}
	
	
	@Override
	protected void dataHandle(Object data) {
		// If the case response is null nothing is shown and Flag stays 0, so the step list is
		// never requested.
		if(data!=null){
			if(Flag==0){
				CaseBase caseBase=(CaseBase) data;
				acceptNo.setText(caseBase.getAcceptNo());
				// Declarer types "1" and "2" map to two labels; any other value leaves sqrType as
				// it was, null on the first load, and that value is what gets set on the view.
				if("1".equals(caseBase.getDeclarerType())){
				sqrType="个人";
				}else if("2".equals(caseBase.getDeclarerType())){
					sqrType="企业";
				}
					declarerType.setText(sqrType);
					declarerName.setText(caseBase.getDeclarerName());
					serviceName.setText(caseBase.getServiceName());
					contactPerson.setText(caseBase.getContactPerson());
					contactPhone.setText(caseBase.getContactPhone());
					legalPeriod.setText(String.valueOf(caseBase.getLegalPeriod())+"工作日");
					commitmentPeriod.setText(String.valueOf(caseBase.getCommitmentPeriod())+"工作日");
				// A negative remaining time shows the overdue text instead of a number: -2 shows
				// that text, while 3 shows "3" followed by the working-day suffix.
				if(caseBase.getSurplusTime()<0){
					surplusTime.setText("已超期");
				}else{
					surplusTime.setText(String.valueOf(caseBase.getSurplusTime())+"工作日");
				}
					
					deptName.setText(caseBase.getDeptName());
	                 // Flag must change before sendRequest is called, so that the second call asks
	                 // for the step list; in the other order the case record would be requested
	                 // again.
	                 Flag=1;
				sendRequest();
			}else if(Flag==1){
				// The step list arrives as a ResListData because this request used the LIST result
				// method.
				ResListData resData=(ResListData) data;
				// The loop runs over the returned steps, but only indexes 0 to 4 have rows. Later
				// entries are read but not shown.
				for(int i=0;i<resData.getList().size();i++){
					WorkFlowNodeApprove wfna=(WorkFlowNodeApprove) resData.getList().get(i);
					// Each index fills its own row and also overwrites the shared hjName and
					// hjTime, so those end up showing the last of the first five steps: with three
					// steps they show index 2.
					if(i==0){
						linear_hj1.setVisibility(View.VISIBLE);
						hj1.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						// A result of 1 gets the second icon; 2 and any other value get the first
						// icon.
						if(wfna.getApproveResult()==2){
						spName="未通过";
						hj1_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName="已通过";
							hj1_s.setImageResource(R.drawable.icon_ybj_img2);
							}else{
								hj1_s.setImageResource(R.drawable.icon_ybj_img);
								spName="未审批";
							}
						hj1_p.setText(wfna.getApproverName());
						hj1_t.setText(wfna.getApproveTime());
					}
					// Indexes 1 to 4 repeat the same steps against their own row, name, icon,
					// approver and time views.
					if(i==1){
						linear_hj2.setVisibility(View.VISIBLE);
						hj2.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if(wfna.getApproveResult()==2){
							spName="未通过";
							hj2_s.setImageResource(R.drawable.icon_ybj_img);
							}else if(wfna.getApproveResult()==1){
								spName="已通过";
								hj2_s.setImageResource(R.drawable.icon_ybj_img2);
								}else{
									spName="未审批";
									hj2_s.setImageResource(R.drawable.icon_ybj_img);
								}
						hj2_p.setText(wfna.getApproverName());
						hj2_t.setText(wfna.getApproveTime());
					}
					if(i==2){
						
						linear_hj3.setVisibility(View.VISIBLE);
						hj3.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if(wfna.getApproveResult()==2){
							spName="未通过";
							hj3_s.setImageResource(R.drawable.icon_ybj_img);
							}else if(wfna.getApproveResult()==1){
								spName="已通过";
								hj3_s.setImageResource(R.drawable.icon_ybj_img2);
								}else{
									spName="未审批";
									hj3_s.setImageResource(R.drawable.icon_ybj_img);
								}
						hj3_p.setText(wfna.getApproverName());
						hj3_t.setText(wfna.getApproveTime());
					}
					if(i==3){
						linear_hj4.setVisibility(View.VISIBLE);
						hj4.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if(wfna.getApproveResult()==2){
							spName="未通过";
							hj4_s.setImageResource(R.drawable.icon_ybj_img);
							}else if(wfna.getApproveResult()==1){
								spName="已通过";
								hj4_s.setImageResource(R.drawable.icon_ybj_img2);
								}else{
									spName="未审批";
									hj4_s.setImageResource(R.drawable.icon_ybj_img);
								}
						hj4_p.setText(wfna.getApproverName());
						hj4_t.setText(wfna.getApproveTime());
					}
					if(i==4){
						linear_hj5.setVisibility(View.VISIBLE);
						hj5.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if(wfna.getApproveResult()==2){
							spName="未通过";
							hj5_s.setImageResource(R.drawable.icon_ybj_img);
							}else if(wfna.getApproveResult()==1){
								spName="已通过";
								hj5_s.setImageResource(R.drawable.icon_ybj_img2);
								}else{
									spName="未审批";
									hj5_s.setImageResource(R.drawable.icon_ybj_img);
								}
						hj5_p.setText(wfna.getApproverName());
						hj5_t.setText(wfna.getApproveTime());
					}
					
				}
				
			}

			
		}
	}

	

}
