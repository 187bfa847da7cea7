/*
 * Keeps ten TextView references for one booking row, exposed through getters and setters that
 * store and return the reference with no checks. Code that finds these views once can keep them
 * here and update their text on later passes instead of searching again.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

public class MyBookingView {

	/**
	 * Every field starts null; each must be set before its getter's result is used, or calling a
	 * method on it throws NullPointerException.
	 */
	private TextView appointName;
	private TextView serviceName;
	private TextView opinion;
	private TextView moble;
	private TextView updateTime;
	private TextView appTime;
	/**
	 * isHandle holds a TextView like the rest, not a boolean, so any state it shows arrives as
	 * text.
	 */
	private TextView isHandle;
	private TextView depName;
	private TextView updateName;
	private TextView remark;
	
	
	
	public TextView getAppointName() {
		return appointName;
	}
	public void setAppointName(TextView appointName) {
		this.appointName = appointName;
	}
	public TextView getServiceName() {
		return serviceName;
	}
	public void setServiceName(TextView serviceName) {
		this.serviceName = serviceName;
	}
	public TextView getOpinion() {
		return opinion;
	}
	public void setOpinion(TextView opinion) {
		this.opinion = opinion;
	}
	public TextView getMoble() {
		return moble;
	}
	public void setMoble(TextView moble) {
		this.moble = moble;
	}
	public TextView getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(TextView updateTime) {
		this.updateTime = updateTime;
	}
	public TextView getAppTime() {
		return appTime;
	}
	public void setAppTime(TextView appTime) {
		this.appTime = appTime;
	}
	public TextView getIsHandle() {
		return isHandle;
	}
	public void setIsHandle(TextView isHandle) {
		this.isHandle = isHandle;
	}
	public TextView getDepName() {
		return depName;
	}
	public void setDepName(TextView depName) {
		this.depName = depName;
	}
	public TextView getUpdateName() {
		return updateName;
	}
	public void setUpdateName(TextView updateName) {
		this.updateName = updateName;
	}
	public TextView getRemark() {
		return remark;
	}
	public void setRemark(TextView remark) {
		this.remark = remark;
	}
	
	
}
