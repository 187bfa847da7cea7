/*
 * Carries one case record as plain mutable properties, each read and written through a getter and
 * setter with no checks or conversion. Times are kept as strings, so nothing here parses or orders
 * them, and acceptType and nodeCode are boxed Integers that stay null until set. The list adapter
 * in this document reads six of the fields to fill a row.
 */
package com.ixreto.business.my.entity;

public class CaseBaseDto {
	private String businessId;
	private String acceptNo;
	private String applyName;

	/**
	 * No format is enforced on this or the other time strings; the adapter shows startTime as it
	 * is stored.
	 */
	private String startTime;

	private String endTime;

	private String scName;

	private String scTime;

	private String informReason;

	private String declarerName;
	private String serviceName;
	/**
	 * Boxed, so it can be null; unboxing it into an int before it has been set throws
	 * NullPointerException.
	 */
	private Integer acceptType; 
	private String auditTime;
	private String auditState;
	private String deptName;
	private String apply;   
	
	private String auditNo;
	
	private String flowId;
	
	private String serviceId;

	private String scId;
	
	/**
	 * Same as acceptType: null until set, so compare or unbox only after a null check.
	 */
	private Integer nodeCode;
	
    private String reason;
	
	private String declarerTime ;

	private String nodeName;  //办理环节
		
	/**
	 * Accessors return the stored reference directly and supply no defaults, so an unset field
	 * reads as null.
	 */
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}


	/**
	 * Read by the list adapter to fill the row's node name text.
	 */
	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getDeclarerTime() {
		return declarerTime;
	}

	public void setDeclarerTime(String declarerTime) {
		this.declarerTime = declarerTime;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Integer getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(Integer acceptType) {
		this.acceptType = acceptType;
	}

	public Integer getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(Integer nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getScId() {
		return scId;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getAuditNo() {
		return auditNo;
	}

	public void setAuditNo(String auditNo) {
		this.auditNo = auditNo;
	}

	public String getApply() {
		return apply;
	}

	public void setApply(String apply) {
		this.apply = apply;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getAuditState() {
		return auditState;
	}

	public void setAuditState(String auditState) {
		this.auditState = auditState;
	}

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * Read by the adapter for the accept number text; the value is passed to setText unchanged.
	 */
	public String getAcceptNo() {
		return acceptNo;
	}

	public void setAcceptNo(String acceptNo) {
		this.acceptNo = acceptNo;
	}

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	/**
	 * Shown directly in the adapter's row without formatting.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getScName() {
		return scName;
	}

	public void setScName(String scName) {
		this.scName = scName;
	}

	public String getScTime() {
		return scTime;
	}

	public void setScTime(String scTime) {
		this.scTime = scTime;
	}

	public String getInformReason() {
		return informReason;
	}

	public void setInformReason(String informReason) {
		this.informReason = informReason;
	}

	public String getDeclarerName() {
		return declarerName;
	}

	public void setDeclarerName(String declarerName) {
		this.declarerName = declarerName;
	}
	
	
}
