/*
 * Holds the six TextViews of one case row; TobeHandledAdapter fills it once when it inflates a
 * row, stores it as the row's tag, and on each later bind reads it back and writes the current
 * CaseBaseDto's values through these getters.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

public class TobeHandledView {
	private TextView  businessId;         // 业务ID
	private TextView acceptNo;           //办件编号
	private TextView serviceName;        //事项名称
	private TextView applyName;          //申请人
	private TextView startTime;          //开始时间
	private TextView nodeName;           //办理环节
	
	/**
	 * Getters return whatever was set, with no null check, so the adapter depends on all six
	 * setters having run before binding.
	 */
	public TextView getBusinessId() {
		return businessId;
	}
	public void setBusinessId(TextView businessId) {
		this.businessId = businessId;
	}
	public TextView getAcceptNo() {
		return acceptNo;
	}
	public void setAcceptNo(TextView acceptNo) {
		this.acceptNo = acceptNo;
	}
	public TextView getServiceName() {
		return serviceName;
	}
	public void setServiceName(TextView serviceName) {
		this.serviceName = serviceName;
	}
	public TextView getApplyName() {
		return applyName;
	}
	public void setApplyName(TextView applyName) {
		this.applyName = applyName;
	}
	public TextView getStartTime() {
		return startTime;
	}
	public void setStartTime(TextView startTime) {
		this.startTime = startTime;
	}
	public TextView getNodeName() {
		return nodeName;
	}
	public void setNodeName(TextView nodeName) {
		this.nodeName = nodeName;
	} 
    
	
	

}
