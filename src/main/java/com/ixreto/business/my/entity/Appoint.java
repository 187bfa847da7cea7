/*
 * Holds one appointment record for display: who booked it, contact, department, service, time,
 * handling state and the handler's reply.
 */
package com.ixreto.business.my.entity;

/**
 * 预约件
 */
public class Appoint {

	private String appointName; // 预约人
	private String moble;
	private String depName;
	private String serviceName;
	private String appTime;
	/**
	 * An int, so an unset value reads as 0, the unhandled state.
	 */
	private int isHandle; // 0未处理 1已处理
	/**
	 * remark is the booking's note, separate from opinion, which the handler fills in.
	 */
	private String remark;
	private String opinion; // 处理意见
	/**
	 * updateName and updateTime describe the last handling, and stay null until the record is
	 * handled.
	 */
	private String updateName;
	private String updateTime;

	public String getAppointName() {
		return appointName;
	}

	public void setAppointName(String appointName) {
		this.appointName = appointName;
	}

	public String getMoble() {
		return moble;
	}

	public void setMoble(String moble) {
		this.moble = moble;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getAppTime() {
		return appTime;
	}

	public void setAppTime(String appTime) {
		this.appTime = appTime;
	}

	public int getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(int isHandle) {
		this.isHandle = isHandle;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
