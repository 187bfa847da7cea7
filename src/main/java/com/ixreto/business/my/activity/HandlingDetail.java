/*
 * Shows the details of one case, identified by the businessId intent extra, using two chained POST
 * requests to the same path. The first request loads the case's basic fields. Once those are on
 * screen, Flag is switched and a second request fetches the list of workflow nodes, which fills up
 * to five fixed node rows. Flag is state shared by sendRequest and dataHandle: it picks which
 * request is sent and how the result is cast, so both methods must keep the same meaning for each
 * value.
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

public class HandlingDetail extends ListActivity {
	/**
	 * Per-node views: hjN shows the node name, hjN_p the approver name and hjN_t the approve time,
	 * while hjName and hjTime show the latest node drawn.
	 */
	private TextView acceptNo, declarerType, declarerName, serviceName,
			contactPerson, contactPhone,commitmentPeriod,legalPeriod,hjName,hjTime,surplusTime, hj1_p, hj2_p, hj3_p, hj4_p, hj5_p, hj1_t,
			hj2_t, hj3_t, hj4_t, hj5_t, hj1, hj2, hj3, hj4, hj5,deptName;
	private LinearLayout linear_hj1, linear_hj2, linear_hj3, linear_hj4,linear_hj5;
	private ImageView hj1_s, hj2_s, hj3_s, hj4_s,hj5_s;
	/**
	 * sqrType keeps its value between calls, so an unrecognised declarer type leaves the earlier
	 * label, or null on first load.
	 */
	private String businessId, spName, sqrType;;
	// 0为基本信息，1为环节信息
	private int Flag = 0;
	private TextView top_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.xzsp_my_doing_detail);
	    top_tv = (TextView) findViewById(R.id.top_tv);
	    top_tv.setText("补办件详情");
	    // bindData must run before sendRequest, because it reads businessId, which the request map
	    // needs.
	    bindData();
		sendRequest();
    }
	
	public void back_bt(View view) {

		finish();

	}

	@Override
	protected void bindData() {
		// If the extra is missing, businessId is null and the null is still put into the parameter
		// map.
		businessId = getIntent().getStringExtra("businessId");

		acceptNo = (TextView) findViewById(R.id.acceptNo);
		declarerType = (TextView) findViewById(R.id.declarerType);
		declarerName = (TextView) findViewById(R.id.declarerName);
		serviceName = (TextView) findViewById(R.id.serviceName);
		contactPerson = (TextView) findViewById(R.id.contactPerson);
		contactPhone = (TextView) findViewById(R.id.contactPhone);
		legalPeriod = (TextView) findViewById(R.id.legalPeriod);
		hjName = (TextView) findViewById(R.id.hjName);
		hjTime = (TextView) findViewById(R.id.hjTime);
		commitmentPeriod = (TextView) findViewById(R.id.commitmentPeriod);
		surplusTime = (TextView) findViewById(R.id.surplusTime);
		deptName = (TextView) findViewById(R.id.deptName);
		
		linear_hj1 = (LinearLayout) findViewById(R.id.linear_hj1);
		linear_hj2 = (LinearLayout) findViewById(R.id.linear_hj2);
		linear_hj3 = (LinearLayout) findViewById(R.id.linear_hj3);
		linear_hj4 = (LinearLayout) findViewById(R.id.linear_hj4);
		linear_hj5 = (LinearLayout) findViewById(R.id.linear_hj5);

		hj1 = (TextView) findViewById(R.id.hj1);
		hj1_s = (ImageView) findViewById(R.id.hj1_s);
		hj1_p = (TextView) findViewById(R.id.hj1_p);
		hj1_t = (TextView) findViewById(R.id.hj1_t);

		hj2 = (TextView) findViewById(R.id.hj2);
		hj2_s = (ImageView) findViewById(R.id.hj2_s);
		hj2_p = (TextView) findViewById(R.id.hj2_p);
		hj2_t = (TextView) findViewById(R.id.hj2_t);

		hj3 = (TextView) findViewById(R.id.hj3);
		hj3_s = (ImageView) findViewById(R.id.hj3_s);
		hj3_p = (TextView) findViewById(R.id.hj3_p);
		hj3_t = (TextView) findViewById(R.id.hj3_t);

		hj4 = (TextView) findViewById(R.id.hj4);
		hj4_s = (ImageView) findViewById(R.id.hj4_s);
		hj4_p = (TextView) findViewById(R.id.hj4_p);
		hj4_t = (TextView) findViewById(R.id.hj4_t);

		hj5 = (TextView) findViewById(R.id.hj5);
		hj5_s = (ImageView) findViewById(R.id.hj5_s);
		hj5_p = (TextView) findViewById(R.id.hj5_p);
		hj5_t = (TextView) findViewById(R.id.hj5_t);
	}

	@Override
	protected void bindListener() {

	}
	
	@Override
	protected void sendRequest() {
		// Both branches send businessId under the same key; only the method name, the result shape
		// and the entity class differ.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("businessId", businessId);
		// Any Flag value other than 0 or 1 sends no request.
		if (Flag == 0) {
			// Asks for a single object mapped to CaseBase, which dataHandle casts directly when
			// Flag is 0.
			DataDao.getInstance()
					.requestData(mContext, handler,
							ResultDataMethod.OBJECT,
							"/business/onlinereport/personwork",
							"bjSyn", paramMap,
							RequestMethod.POST, CaseBase.class, null, null);

		} else if (Flag == 1) {

			// Asks for a list of WorkFlowNodeApprove, which dataHandle reads through ResListData
			// when Flag is 1.
			DataDao.getInstance()
					.requestData(
							mContext,
							handler,
							ResultDataMethod.LIST,
							"/business/onlinereport/personwork",
							"flowList",
							paramMap, RequestMethod.POST,
							WorkFlowNodeApprove.class, null, null);

		}
	}

	@Override
	protected void setServicePath() {

	}

	@Override
	protected void dataHandle(Object data) {
		// A null result changes nothing and does not start the node request.
		if (data != null) {
			if (Flag == 0) {
				CaseBase caseBase = (CaseBase) data;
				acceptNo.setText(caseBase.getAcceptNo());
				// Maps the declarer type code: "1" becomes 个人 and "2" becomes 企业; any other code
				// skips both assignments.
				if("1".equals(caseBase.getDeclarerType())){
					sqrType = "个人";
				}else if("2".equals(caseBase.getDeclarerType())){
					sqrType = "企业";
				}
				declarerType.setText(sqrType);
				declarerName.setText(caseBase.getDeclarerName());
				serviceName.setText(caseBase.getServiceName());
				contactPerson.setText(caseBase.getContactPerson());
				contactPhone.setText(caseBase.getContactPhone());
				legalPeriod.setText(caseBase.getLegalPeriod()+"工作日");
				commitmentPeriod.setText(caseBase.getCommitmentPeriod()+"工作日");
				// intValue() shows surplusTime is a boxed number; a null value would throw here.
				// Only negatives count as overdue: -2 shows 已超期, while 0 shows "0工作日".
				if((caseBase.getSurplusTime().intValue())<0){
					surplusTime.setText("已超期");
				}else{
					surplusTime.setText(caseBase.getSurplusTime()+"工作日");
				}
				deptName.setText(caseBase.getDeptName());
				
				// 基本信息已显示，接着请求环节信息
				Flag = 1;
				// Flag is set to 1 just before this call, because sendRequest branches on it; that
				// makes this call send the flowList request instead of repeating bjSyn. No line
				// shown here sets Flag back to 0.
				sendRequest();
			} else if (Flag == 1) {

				// With an empty list the loop body never runs, and every node row keeps its layout
				// state.
				ResListData resData = (ResListData) data;

				// The layout has only five node rows, so only indices 0 to 4 are drawn. With 7
				// returned nodes, entries 5 and 6 are read but not shown.
				for (int i = 0; i < resData.getList().size(); i++) {
					WorkFlowNodeApprove wfna = (WorkFlowNodeApprove) resData
							.getList().get(i);

					// Each of the five branches writes hjName and hjTime, so they end up holding
					// the last drawn node. For example, with 3 nodes they show node index 2.
					if (i == 0) {
						// Rows are only ever made visible, never hidden here; rows beyond the list
						// size are left untouched.
						linear_hj1.setVisibility(View.VISIBLE);
						hj1.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						// A result of 1 gets icon_ybj_img2; 2 and every other value share
						// icon_ybj_img, so the icon alone does not tell rejected apart from not
						// yet approved.
						if (wfna.getApproveResult() == 2) {
							spName = "未通过";
							hj1_s.setImageResource(R.drawable.icon_ybj_img);
						} else if (wfna.getApproveResult() == 1) {
							spName = "已通过";
							hj1_s.setImageResource(R.drawable.icon_ybj_img2);
						} else {
							hj1_s.setImageResource(R.drawable.icon_ybj_img);
							spName = "未审批";
						}
						hj1_p.setText(wfna.getApproverName());
						hj1_t.setText(wfna.getApproveTime());
					}

					// Same handling as index 0, applied to the second row's views.
					if (i == 1) {
						linear_hj2.setVisibility(View.VISIBLE);
						hj2.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if (wfna.getApproveResult() == 2) {
							spName = "未通过";
							hj2_s.setImageResource(R.drawable.icon_ybj_img);
						} else if (wfna.getApproveResult() == 1) {
							spName = "已通过";
							hj2_s.setImageResource(R.drawable.icon_ybj_img2);
						} else {
							spName = "未审批";
							hj2_s.setImageResource(R.drawable.icon_ybj_img);
						}
						hj2_p.setText(wfna.getApproverName());
						hj2_t.setText(wfna.getApproveTime());
					}

					// Same handling, applied to the third row's views.
					if (i == 2) {
						linear_hj3.setVisibility(View.VISIBLE);
						hj3.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if (wfna.getApproveResult() == 2) {
							spName = "未通过";
							hj3_s.setImageResource(R.drawable.icon_ybj_img);
						} else if (wfna.getApproveResult() == 1) {
							spName = "已通过";
							hj3_s.setImageResource(R.drawable.icon_ybj_img2);
						} else {
							spName = "未审批";
							hj3_s.setImageResource(R.drawable.icon_ybj_img);
						}
						hj3_p.setText(wfna.getApproverName());
						hj3_t.setText(wfna.getApproveTime());
					}

					// Same handling, applied to the fourth row's views.
					if (i == 3) {
						linear_hj4.setVisibility(View.VISIBLE);
						hj4.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if (wfna.getApproveResult() == 2) {
							spName = "未通过";
							hj4_s.setImageResource(R.drawable.icon_ybj_img);
						} else if (wfna.getApproveResult() == 1) {
							spName = "已通过";
							hj4_s.setImageResource(R.drawable.icon_ybj_img2);
						} else {
							spName = "未审批";
							hj4_s.setImageResource(R.drawable.icon_ybj_img);
						}
						hj4_p.setText(wfna.getApproverName());
						hj4_t.setText(wfna.getApproveTime());
					}
					
					// Index 4 is the last row the layout offers.
					if (i == 4) {
						linear_hj5.setVisibility(View.VISIBLE);
						hj5.setText(wfna.getNodeName());
						hjName.setText(wfna.getNodeName());
						hjTime.setText(wfna.getApproveTime());
						if (wfna.getApproveResult() == 2) {
							spName = "未通过";
							hj5_s.setImageResource(R.drawable.icon_ybj_img);
						} else if (wfna.getApproveResult() == 1) {
							spName = "已通过";
							hj5_s.setImageResource(R.drawable.icon_ybj_img2);
						} else {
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
