/*
 * Bundles five TextView references for one schedule-query display, with plain getters and setters
 * and no other logic; a caller stores each view once and reads it back later to set the window
 * name, applicant name, acceptance number, arrival date and current node name.
 */
package com.ixreto.business.queryschedule.view;

import android.widget.TextView;

public class QueryScheduleView {

	private TextView deptName;//进度查询窗口名称
	private TextView declarerName;//申请人姓名

	private TextView acceptNo;//受理编号
	private TextView arriveTime;//到达日期
	private TextView nodeName;//所处节点名称



	public TextView getDeclarerName() {
		return declarerName;
	}

	public void setDeclarerName(TextView declarerName) {
		this.declarerName = declarerName;
	}


	public TextView getAcceptNo() {
		return acceptNo;
	}

	public void setAcceptNo(TextView acceptNo) {
		this.acceptNo = acceptNo;
	}

	public TextView getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(TextView arriveTime) {
		this.arriveTime = arriveTime;
	}

	public TextView getNodeName() {
		return nodeName;
	}

	public void setNodeName(TextView nodeName) {
		this.nodeName = nodeName;
	}

	public TextView getDeptName() {
		return deptName;
	}

	public void setDeptName(TextView deptName) {
		this.deptName = deptName;
	}
}
