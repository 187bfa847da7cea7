/*
 * Holds six TextView references with plain getters and setters, so code that finds a row's views
 * once can reach them later without searching again.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

/**
 * 
 * @ClassName: HandledView
 * @Description: 已办结的view
 */
public class HandledView {
	/**
	 * Every field is null until its setter runs; nothing here checks or creates the views.
	 */
	private TextView acceptNo;
	private TextView serviceName;
	private TextView applyName;
	private TextView startTime;
	/**
	 * Differs from HandlingView by holding an end time view where that class holds a reason view.
	 */
	private TextView endTime;
	private TextView businessId;
	
	
	
	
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

	public TextView getEndTime() {
		return endTime;
	}

	public void setEndTime(TextView endTime) {
		this.endTime = endTime;
	}

	public TextView getBusinessId() {
		return businessId;
	}

	public void setBusinessId(TextView businessId) {
		this.businessId = businessId;
	}
	
	
	

}
