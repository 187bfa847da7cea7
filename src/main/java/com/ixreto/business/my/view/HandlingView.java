/*
 * Holds six TextView references behind getters and setters with no other logic, so a row's views
 * can be looked up once and reused.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

/**
 * 
 * @ClassName: HandlingView
 * @Description: 正在办理
 */
public class HandlingView {
	/**
	 * Unset fields stay null, so calling setText through a getter before the matching setter fails
	 * with NullPointerException.
	 */
	private TextView businessId;
	private TextView acceptNo;
	private TextView serviceName;
	private TextView applyName;
	private TextView startTime;
	/**
	 * The reason view takes the place of the end time view kept by HandledView.
	 */
	private TextView reason;
	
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

	public TextView getReason() {
		return reason;
	}

	public void setReason(TextView reason) {
		this.reason = reason;
	}

	public TextView getBusinessId() {
		return businessId;
	}

	public void setBusinessId(TextView businessId) {
		this.businessId = businessId;
	}

}
