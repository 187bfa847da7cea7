/*
 * Keeps eleven TextView references for one complaint row behind plain getters and setters, with no
 * logic beyond storing and returning each reference. Its fields match MyConsultationView except
 * that it holds qContent where that class holds aContent.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

public class MyComplaintView {

   /**
    * All fields are null until set; the caller must assign each view before reading it through a
    * getter.
    */
   private TextView id;
   private TextView title;
   private TextView userName;
   private TextView tel;
   private TextView isHandle;
   private TextView aDepName;
   private TextView qContent;
   private TextView remark;
   private TextView createTime;
   private TextView updateTime;
   private TextView updateName;
   
   
	public TextView getId() {
		return id;
	}
	public void setId(TextView id) {
		this.id = id;
	}
	public TextView getTitle() {
		return title;
	}
	public void setTitle(TextView title) {
		this.title = title;
	}
	public TextView getUserName() {
		return userName;
	}
	public void setUserName(TextView userName) {
		this.userName = userName;
	}
	public TextView getTel() {
		return tel;
	}
	public void setTel(TextView tel) {
		this.tel = tel;
	}
	public TextView getIsHandle() {
		return isHandle;
	}
	public void setIsHandle(TextView isHandle) {
		this.isHandle = isHandle;
	}
	/**
	 * Accessors for aDepName and qContent keep the lowercase first letter after get and set, so
	 * callers must use getaDepName and getqContent exactly.
	 */
	public TextView getaDepName() {
		return aDepName;
	}
	public void setaDepName(TextView aDepName) {
		this.aDepName = aDepName;
	}
	public TextView getqContent() {
		return qContent;
	}
	public void setqContent(TextView qContent) {
		this.qContent = qContent;
	}
	public TextView getRemark() {
		return remark;
	}
	public void setRemark(TextView remark) {
		this.remark = remark;
	}
	public TextView getCreateTime() {
		return createTime;
	}
	public void setCreateTime(TextView createTime) {
		this.createTime = createTime;
	}
	public TextView getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(TextView updateTime) {
		this.updateTime = updateTime;
	}
	public TextView getUpdateName() {
		return updateName;
	}
	public void setUpdateName(TextView updateName) {
		this.updateName = updateName;
	}
   
   
   

}
