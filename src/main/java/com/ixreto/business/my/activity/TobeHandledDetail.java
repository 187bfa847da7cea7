/*
 * Shows one case's details by making two server calls in a row, with the Flag field tracking which
 * step is current. onCreate binds the views and reads businessId, then sendRequest makes the first
 * call. When dataHandle sees Flag 0, it casts the result to CaseBase, fills the summary fields,
 * sets Flag to 1 and calls sendRequest again, which now asks for the flow list. The second result
 * is cast to ResListData, and its first five WorkFlowNodeApprove entries fill five step rows, each
 * made visible as it is filled. Both calls post only businessId to the same path and differ in the
 * action name, result mode and entity class.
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

public class TobeHandledDetail extends ListActivity {

	/**
	 * Summary views for the case, plus three views for each of the five step rows: a name view
	 * (hjN), an approver view (hjN_p) and a time view (hjN_t). hjName and hjTime show whichever
	 * step was filled last.
	 */
	private TextView top_tv, acceptNo, declarerType, declarerName, serviceName,
			contactPerson, contactPhone, legalPeriod, commitmentPeriod,
			surplusTime, deptName, hjName, hjTime,hj1,hj2,hj3,hj4,hj5,
			hj1_t,hj2_t,hj3_t,hj4_t,hj5_t,
			hj1_p,hj2_p,hj3_p,hj4_p,hj5_p;
	
	/**
	 * Containers for the five step rows. dataHandle only ever sets them to VISIBLE, one per flow
	 * entry received, so a case with two entries turns on rows 1 and 2 only.
	 */
	private LinearLayout linear_hj1,linear_hj2,linear_hj3,linear_hj4,linear_hj5;
	
	/**
	 * Result icons for the five rows: a result of 1 gets icon_ybj_img2, and any other value gets
	 * icon_ybj_img.
	 */
	private ImageView hj1_s,hj2_s,hj3_s,hj4_s,hj5_s;
	
	/**
	 * Step counter shared by sendRequest and dataHandle. It is 0 while the case itself is
	 * requested and 1 once the case has been shown and the flow list is requested. Nothing in this
	 * class sets it back to 0.
	 */
	private int Flag = 0;
	/**
	 * businessId comes from the launching Intent and is the only request parameter. sqrType keeps
	 * its last label across calls, so an unknown type code leaves it unchanged.
	 */
	private String businessId, sqrType,spName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_doing_detail);

		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("在办件详情");
		// bindData must run before sendRequest, because bindData reads businessId from the Intent
		// and the request sends it.
		bindData();
		sendRequest();

	}

	/**
	 * Closes this screen so the previous one in the task shows again. The View parameter is not
	 * read.
	 */
	public void back_bt(View v) {
		this.finish();
	}

	@Override
	protected void bindData() {
		// If the extra is missing, this is null, and null is what goes into the request map.
		businessId = getIntent().getStringExtra("businessId");

		acceptNo = (TextView) findViewById(R.id.acceptNo);
		declarerType = (TextView) findViewById(R.id.declarerType);
		declarerName = (TextView) findViewById(R.id.declarerName);
		serviceName = (TextView) findViewById(R.id.serviceName);
		contactPerson = (TextView) findViewById(R.id.contactPerson);
		contactPhone = (TextView) findViewById(R.id.contactPhone);
		hjName = (TextView) findViewById(R.id.hjName);
		hjTime = (TextView) findViewById(R.id.hjTime);
		legalPeriod = (TextView) findViewById(R.id.legalPeriod);
		commitmentPeriod = (TextView) findViewById(R.id.commitmentPeriod);
		surplusTime = (TextView) findViewById(R.id.surplusTime);
		deptName = (TextView) findViewById(R.id.deptName);
		
		linear_hj1 = (LinearLayout)findViewById(R.id.linear_hj1);
		linear_hj2 = (LinearLayout)findViewById(R.id.linear_hj2);
		linear_hj3 = (LinearLayout)findViewById(R.id.linear_hj3);
		linear_hj4 = (LinearLayout)findViewById(R.id.linear_hj4);
		linear_hj5 = (LinearLayout)findViewById(R.id.linear_hj5);
		
		hj1 = (TextView)findViewById(R.id.hj1);
		hj1_s = (ImageView)findViewById(R.id.hj1_s);
		hj1_p = (TextView)findViewById(R.id.hj1_p);
		hj1_t = (TextView)findViewById(R.id.hj1_t);
		hj2 = (TextView)findViewById(R.id.hj2);
		hj2_s = (ImageView)findViewById(R.id.hj2_s);
		hj2_p = (TextView)findViewById(R.id.hj2_p);
		hj2_t = (TextView)findViewById(R.id.hj2_t);
		hj3 = (TextView)findViewById(R.id.hj3);
		hj3_s = (ImageView)findViewById(R.id.hj3_s);
		hj3_p = (TextView)findViewById(R.id.hj3_p);
		hj3_t = (TextView)findViewById(R.id.hj3_t);
		hj4 = (TextView)findViewById(R.id.hj4);
		hj4_s = (ImageView)findViewById(R.id.hj4_s);
		hj4_p = (TextView)findViewById(R.id.hj4_p);
		hj4_t = (TextView)findViewById(R.id.hj4_t);
		hj5 = (TextView)findViewById(R.id.hj5);
		hj5_s = (ImageView)findViewById(R.id.hj5_s);
		hj5_p = (TextView)findViewById(R.id.hj5_p);
		hj5_t = (TextView)findViewById(R.id.hj5_t);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void sendRequest() {
		// Both steps send the same one-entry map; Flag alone decides which server action is
		// called.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("businessId", businessId);
		if (Flag == 0) {

			// Step one: asks for a single CaseBase object from the action bjSyn.
			DataDao.getInstance().requestData(mContext, handler,
					ResultDataMethod.OBJECT, "/business/onlinereport/personwork", "bjSyn",
					paramMap, RequestMethod.POST, CaseBase.class, null, null);
		}else if(Flag==1){
		
			// Step two: asks for a list of WorkFlowNodeApprove from the action flowList on the
			// same path. It is reached only after dataHandle has set Flag to 1.
			DataDao.getInstance().requestData(mContext, handler,
					ResultDataMethod.LIST, "/business/onlinereport/personwork", "flowList",
					paramMap, RequestMethod.POST, WorkFlowNodeApprove.class, null, null);
		
		
		}

	}

	@Override
	protected void setServicePath() {

	}

	@Override
	protected void dataHandle(Object data) {
		WorkFlowNodeApprove wfna;
		CaseBase caseBase;
		ResListData resData;

		// A null result is ignored, so no field or Flag changes and no second request is sent.
		if (data != null) {
			// 办件信息
			if (Flag == 0) {
				caseBase = (CaseBase) data;

				acceptNo.setText(caseBase.getAcceptNo());
				// Declarer type code "1" shows 个人 and "2" shows 企业. Any other code leaves sqrType
				// as it was, which is null on the first load.
				if ("1".equals(caseBase.getDeclarerType()))
					sqrType = "个人";
				else if ("2".equals(caseBase.getDeclarerType()))
					sqrType = "企业";
				declarerType.setText(sqrType);
				declarerName.setText(caseBase.getDeclarerName());
				serviceName.setText(caseBase.getServiceName());
				contactPerson.setText(caseBase.getContactPerson());
				contactPhone.setText(caseBase.getContactPhone());
				// Periods get a working-day suffix, so a legal period of 15 shows as "15工作日".
				legalPeriod.setText(caseBase.getLegalPeriod() + "工作日");
				commitmentPeriod.setText(caseBase.getCommitmentPeriod()
						+ "工作日");
				// A negative remaining time, such as -2, shows 已超期 instead of a number, while 0
				// still shows "0工作日".
				if (caseBase.getSurplusTime() < 0)
					surplusTime.setText("已超期");
				else
					surplusTime.setText(caseBase.getSurplusTime() + "工作日");
				deptName.setText(caseBase.getDeptName());
				
				// Flag must change before sendRequest, because sendRequest picks its call by Flag.
				// Otherwise the case would be requested again and this branch would run again on
				// that result.
				Flag = 1;
				sendRequest();
				
			// 流程信息 查询审批记录
			} else if (Flag == 1) {
				resData = (ResListData) data;
				
				// Only indices 0 to 4 have a branch, so entries past the fifth are skipped. An
				// empty list leaves every row, and hjName and hjTime, untouched.
				for(int i = 0 ; i<resData.getList().size(); i++){
					wfna = (WorkFlowNodeApprove) resData.getList().get(i);
					
					// Every branch also overwrites hjName and hjTime, so after the loop they show
					// the last entry handled; with three entries, that is the third.
					if(i==0){
						hj1.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						linear_hj1.setVisibility(View.VISIBLE);
						
						// A result of 1 picks icon_ybj_img2, while 2 and any other value share
						// icon_ybj_img.
						if(wfna.getApproveResult()==2){
							spName = "未通过";
							hj1_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName = "已通过";
							hj1_s.setImageResource(R.drawable.icon_ybj_img2);
						}else{
							hj1_s.setImageResource(R.drawable.icon_ybj_img);
							spName = "未审批";
						}
						
						hj1_p.setText(wfna.getApproverName());
						hj1_t.setText(wfna.getApproveTime());
					}
					
					// Rows 2 to 5 repeat the row-1 logic, each on its own views.
					if(i==1){
						linear_hj2.setVisibility(View.VISIBLE);
						hj2.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						hjName.setText(wfna.getNodeName());
						
						if(wfna.getApproveResult()==2){
							spName = "未通过";
							hj2_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName = "已通过";
							hj2_s.setImageResource(R.drawable.icon_ybj_img2);
						}else{
							spName = "未审批";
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
							spName = "未通过";
							hj3_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName = "已通过";
							hj3_s.setImageResource(R.drawable.icon_ybj_img2);
						}else{
							spName = "未审批";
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
							spName = "未通过";
							hj4_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName = "已通过";
							hj4_s.setImageResource(R.drawable.icon_ybj_img2);
						}else{
							spName = "未审批";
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
							spName = "未通过";
							hj5_s.setImageResource(R.drawable.icon_ybj_img);
						}else if(wfna.getApproveResult()==1){
							spName = "已通过";
							hj5_s.setImageResource(R.drawable.icon_ybj_img2);
						}else{
							spName = "未审批";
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
