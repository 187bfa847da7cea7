/*
 * Holds one approval item as private fields with a getter and setter each. The only logic is
 * toString, which returns the service name. ManageGuideListAdapter reads just getId and
 * getServiceName to fill a row, and toString lets an ArrayAdapter holding these items show the
 * item's name. Because it implements Serializable, an instance can be put whole into an Intent or
 * Bundle extra.
 */
package com.ixreto.business.managementguide.entity;

import java.io.Serializable;

/**
 * 审批事项。
 */
public class ServiceItems implements Serializable {

	/**
	 * 唯一识别编号，通过 ‘行政审批事项id.行政审批流程id’ 来组成
	 */
	private String id;
	/**
	 * 审批事项名称
	 */
	private String serviceName;

	/**
	 * 审批事项编码
	 */
	private String serviceCode;
	/**
	 * 全程办结的业务：0-否，1-是
	 */
	private int isCharge;
	/**
	 * 法定承诺时限时间
	 */
	private int legalPeriod;
	/**
	 * 承诺时限时间
	 */
	private int commitmentPeriod;
	/**
	 * 事项预警期次数
	 */
	private int warningPeriod;
	/**
	 * 窗口号码
	 */
	private String windowNum;
	/**
	 * 删除状态：0--未删除；1--已删除
	 */
	private int delSign;
	/**
	 * remark and the creater/createName/updater/updateName group are plain strings with no
	 * description in this class. Their values are kept exactly as set.
	 */
	private String remark;
	private String creater;
	private String createName;
	/**
	 * Creation and update times are kept as strings. This class neither parses nor formats them,
	 * so any date format the sender uses passes through unchanged.
	 */
	private String createTime;
	private String updateTime;
	private String updater;
	private String updateName;
	/**
	 * 部门id
	 */
	private String deptId;
	/**
	 * 审批事项可受理类型
	 */
	private String acceptType;
	/**
	 * 部门名称，用于 关联查询结果
	 */
	private String deptname;
	/**
	 * 流程名称
	 */
	private String workFlowName;
	/**
	 * 流程id
	 */
	private String workFlowId;
	/**
	 * 审批事项类别
	 */
	private String serviceType;
	/**
	 * 设定依据
	 */
	private String setBasis;
	/**
	 * 承办条件
	 */
	private String condition;
	/**
	 * 承办地点
	 */
	private String officeAddress;
	/**
	 * 承办处室(现场受理)
	 */
	private String office;
	/**
	 * processingTime is a String, unlike the int period fields above, so it carries no numeric
	 * meaning here.
	 */
	private String processingTime;
	/**
	 * ManagementGuide uses this same key, licensingMatters, for the selected theme value in the
	 * extras it passes on.
	 */
	private String licensingMatters;
	/**
	 * process, netProcess and winProcess are three independent strings. None is derived from or
	 * kept in step with another.
	 */
	private String process;
	private String netProcess;
	private String winProcess;
	/**
	 * 部门名称，用于关联查询结果
	 */
	private String commDeptName;
	/**
	 * 事项主题ids
	 */
	private String subject;
	/**
	 * 是否暂停受理的业务：0-否，1-是
	 */
	private int isPause;
	/**
	 * 是否特事特办的业务：0-否，1-是
	 */
	private int isSpeProgram;
	/**
	 * 是否网上申报：0-否，1-是
	 */
	private int isNetApply;
	/**
	 * 是否是中标项目，0-中标暂未使用，1-中标项目
	 */
	private int isAward;
	/**
	 * 是否系统分级，0-系统分级已废弃 1-系统分级
	 */
	private int isSystem;
	/**
	 * 服务类型
	 */
	private String serviceTypeName;
	/**
	 * 擅自改办时的单位状态
	 */
	private int bauditStatus;
	/**
	 * 对应单位审批状态
	 */
	private int fauditStatus;

	/**
	 * 申请条件
	 */
	private String liceone;

	/**
	 * 汇总申请表
	 */
	private String liceName;

	/**
	 * 保留事项（不可办理，只作提示）
	 */
	private int holdService;
	/**
	 * 空关联id
	 */
	private String businessId;
	/**
	 * 预约银行名称
	 */

	private String bankName;

	/**
	 * 预约银行编码
	 */
	private String bankNum;

	/**
	 * 网办流程类型
	 */
	private String flowType;

	/**
	 * localArea and post have no description and are declared apart from the rest, each followed
	 * directly by its accessors.
	 */
	private String localArea;

	private String post;

	public String getLocalArea() {
		return localArea;
	}

	public void setLocalArea(String localArea) {
		this.localArea = localArea;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	/**
	 * Leaves every String null and every int 0. Given the 0/1 flag comments above, an item built
	 * this way reads as not deleted, not paused, not applied online and not special-program until
	 * its setters run.
	 */
	public ServiceItems() {
	}

	/**
	 * Sets only the two fields that ManageGuideListAdapter displays and toString uses. Every other
	 * field stays at its default: null for strings, 0 for ints.
	 */
	public ServiceItems(String id, String serviceName) {
		this.id = id;
		this.serviceName = serviceName;
	}

	/**
	 * ArrayAdapter renders an item through toString, so lists of ServiceItems show the service
	 * name. The result is null while serviceName is unset.
	 */
	@Override
	public String toString() {
		return serviceName;
	}

	/**
	 * Returns the composite id exactly as set. Nothing in this class checks its format or splits
	 * it at the dot.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	/**
	 * Like every int flag here, the setter accepts any int. The 0 and 1 meanings come from the
	 * field comments and are not enforced, so a value such as 2 is stored as is.
	 */
	public int getIsCharge() {
		return isCharge;
	}

	public void setIsCharge(int isCharge) {
		this.isCharge = isCharge;
	}

	/**
	 * legalPeriod, commitmentPeriod and warningPeriod are plain ints with no units defined here.
	 * Nothing relates one to another, and negative values are stored unchanged.
	 */
	public int getLegalPeriod() {
		return legalPeriod;
	}

	public void setLegalPeriod(int legalPeriod) {
		this.legalPeriod = legalPeriod;
	}

	public int getCommitmentPeriod() {
		return commitmentPeriod;
	}

	public void setCommitmentPeriod(int commitmentPeriod) {
		this.commitmentPeriod = commitmentPeriod;
	}

	public int getWarningPeriod() {
		return warningPeriod;
	}

	public void setWarningPeriod(int warningPeriod) {
		this.warningPeriod = warningPeriod;
	}

	public String getWindowNum() {
		return windowNum;
	}

	public void setWindowNum(String windowNum) {
		this.windowNum = windowNum;
	}

	/**
	 * Because ints default to 0, an item whose delSign was never set reads as 未删除.
	 */
	public int getDelSign() {
		return delSign;
	}

	public void setDelSign(int delSign) {
		this.delSign = delSign;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}

	/**
	 * getDeptname and getCommDeptName read two separate fields, both described as a department
	 * name. Setting one leaves the other unchanged.
	 */
	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getWorkFlowName() {
		return workFlowName;
	}

	public void setWorkFlowName(String workFlowName) {
		this.workFlowName = workFlowName;
	}

	public String getWorkFlowId() {
		return workFlowId;
	}

	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getSetBasis() {
		return setBasis;
	}

	public void setSetBasis(String setBasis) {
		this.setBasis = setBasis;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getOfficeAddress() {
		return officeAddress;
	}

	public void setOfficeAddress(String officeAddress) {
		this.officeAddress = officeAddress;
	}

	public String getProcessingTime() {
		return processingTime;
	}

	public void setProcessingTime(String processingTime) {
		this.processingTime = processingTime;
	}

	public String getLicensingMatters() {
		return licensingMatters;
	}

	public void setLicensingMatters(String licensingMatters) {
		this.licensingMatters = licensingMatters;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getNetProcess() {
		return netProcess;
	}

	public void setNetProcess(String netProcess) {
		this.netProcess = netProcess;
	}

	public String getWinProcess() {
		return winProcess;
	}

	public void setWinProcess(String winProcess) {
		this.winProcess = winProcess;
	}

	public String getCommDeptName() {
		return commDeptName;
	}

	public void setCommDeptName(String commDeptName) {
		this.commDeptName = commDeptName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	/**
	 * isPause, isSpeProgram and isNetApply default to 0, so an item with none of them set reads as
	 * 否 for all three.
	 */
	public int getIsPause() {
		return isPause;
	}

	public void setIsPause(int isPause) {
		this.isPause = isPause;
	}

	public int getIsSpeProgram() {
		return isSpeProgram;
	}

	public void setIsSpeProgram(int isSpeProgram) {
		this.isSpeProgram = isSpeProgram;
	}

	public int getIsNetApply() {
		return isNetApply;
	}

	public void setIsNetApply(int isNetApply) {
		this.isNetApply = isNetApply;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	/**
	 * Reads a field declared further down the class. Java lets a method use an instance field
	 * declared after it, so the order of declarations has no effect here.
	 */
	public String getServiceShortName() {
		return serviceShortName;
	}

	public void setServiceShortName(String serviceShortName) {
		this.serviceShortName = serviceShortName;
	}

	public String getAcceptTypeName() {
		return acceptTypeName;
	}

	public void setAcceptTypeName(String acceptTypeName) {
		this.acceptTypeName = acceptTypeName;
	}

	/**
	 * The accessor names follow the field's spelling, so the bean property is subjectTyep. Code
	 * that looks it up by another spelling will not find it.
	 */
	public String getSubjectTyep() {
		return subjectTyep;
	}

	public void setSubjectTyep(String subjectTyep) {
		this.subjectTyep = subjectTyep;
	}

	public String getBidSubject() {
		return bidSubject;
	}

	public void setBidSubject(String bidSubject) {
		this.bidSubject = bidSubject;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}

	public String getOversightTel() {
		return oversightTel;
	}

	public void setOversightTel(String oversightTel) {
		this.oversightTel = oversightTel;
	}

	/**
	 * isAward and isSystem default to 0, the value their comments give for the unused or discarded
	 * case.
	 */
	public int getIsAward() {
		return isAward;
	}

	public void setIsAward(int isAward) {
		this.isAward = isAward;
	}

	public String getLiceName() {
		return liceName;
	}

	public void setLiceName(String liceName) {
		this.liceName = liceName;
	}

	public String getLiceone() {
		return liceone;
	}

	public void setLiceone(String liceone) {
		this.liceone = liceone;
	}

	/**
	 * bauditStatus and fauditStatus are ints with no listed values. Both read 0 until set.
	 */
	public int getBauditStatus() {
		return bauditStatus;
	}

	public void setBauditStatus(int bauditStatus) {
		this.bauditStatus = bauditStatus;
	}

	public int getFauditStatus() {
		return fauditStatus;
	}

	public void setFauditStatus(int fauditStatus) {
		this.fauditStatus = fauditStatus;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankNum() {
		return bankNum;
	}

	public void setBankNum(String bankNum) {
		this.bankNum = bankNum;
	}

	public int getIsSystem() {
		return isSystem;
	}

	public void setIsSystem(int isSystem) {
		this.isSystem = isSystem;
	}

	public String getFlowType() {
		return flowType;
	}

	public void setFlowType(String flowType) {
		this.flowType = flowType;
	}

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

	/**
	 * type follows its comment, 0 for 办件 and 1 for 非办件. Since an unset int is 0, an item whose
	 * type was never set counts as 办件.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 服务类型简称
	 */
	private String serviceShortName;
	/**
	 * 网办流程类型名称
	 */
	private String acceptTypeName;
	/**
	 * 事项类型，即根据是办件还是预约受理
	 */
	private String subjectTyep;
	/**
	 * 事项主题名称
	 */
	private String bidSubject;
	/**
	 * 服务电话(对外服务电话)
	 */
	private String officeTel;
	/**
	 * 监督电话(效能投诉)
	 */
	private String oversightTel;
	/**
	 * 业务类型（办件0；非办件1）
	 */
	private int type;

	/**
	 * holdService is an int with no listed values. An item with nothing set reads 0.
	 */
	public int getHoldService() {
		return holdService;
	}

	public void setHoldService(int holdService) {
		this.holdService = holdService;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

}
