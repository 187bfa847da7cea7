/*
 * Holds one approval step of a case: node name, approver, time and result code.
 */
package com.ixreto.business.my.entity;

/**
 * 审批环节
 */
public class WorkFlowNodeApprove {

	private String nodeName;
	private String approverName;
	private String approveTime;
	/**
	 * An unset value is 0, which falls under the other codes and counts as not yet approved.
	 */
	private int approveResult; // 1通过 2未通过 其他未审批

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getApproverName() {
		return approverName;
	}

	public void setApproverName(String approverName) {
		this.approverName = approverName;
	}

	public String getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}

	public int getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(int approveResult) {
		this.approveResult = approveResult;
	}
}
