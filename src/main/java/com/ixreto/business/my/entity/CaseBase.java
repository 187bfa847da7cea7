/*
 * Holds one case's summary: acceptance number, declarer, service, contacts, department and three
 * time limits.
 */
package com.ixreto.business.my.entity;

/**
 * 办件信息
 */
public class CaseBase {

	private String acceptNo;
	/**
	 * A string code here, unlike the int userType in UserDto, so comparisons must use "1" and "2".
	 */
	private String declarerType; // 1个人 2企业
	private String declarerName;
	private String serviceName;
	private String contactPerson;
	private String contactPhone;
	/**
	 * The period fields are Integer rather than int, so a limit missing from the data stays null
	 * instead of 0. Callers must check for null before unboxing.
	 */
	private Integer legalPeriod; // 法定时限
	private Integer commitmentPeriod; // 承诺时限
	/**
	 * For example, -2 means two units past the limit; 0 is not overdue.
	 */
	private Integer surplusTime; // 剩余时限，小于0为超期
	private String deptName;

	public String getAcceptNo() {
		return acceptNo;
	}

	public void setAcceptNo(String acceptNo) {
		this.acceptNo = acceptNo;
	}

	public String getDeclarerType() {
		return declarerType;
	}

	public void setDeclarerType(String declarerType) {
		this.declarerType = declarerType;
	}

	public String getDeclarerName() {
		return declarerName;
	}

	public void setDeclarerName(String declarerName) {
		this.declarerName = declarerName;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public Integer getLegalPeriod() {
		return legalPeriod;
	}

	public void setLegalPeriod(Integer legalPeriod) {
		this.legalPeriod = legalPeriod;
	}

	public Integer getCommitmentPeriod() {
		return commitmentPeriod;
	}

	public void setCommitmentPeriod(Integer commitmentPeriod) {
		this.commitmentPeriod = commitmentPeriod;
	}

	public Integer getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(Integer surplusTime) {
		this.surplusTime = surplusTime;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
}
