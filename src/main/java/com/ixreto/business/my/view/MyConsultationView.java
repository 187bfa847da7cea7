/*
 * Keeps eleven TextView references for one consultation row behind getters and setters that only
 * store and return them. The set of fields matches MyComplaintView apart from aContent standing
 * where that class has qContent.
 */
package com.ixreto.business.my.view;

import android.widget.TextView;

public class MyConsultationView {

   /**
    * Nothing is created here, so each field is null until a caller assigns it through its setter.
    */
   private TextView id;
   private TextView title;
   private TextView userName;
   private TextView tel;
   private TextView isHandle;
   private TextView aDepName;
   private TextView aContent;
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
public TextView getaDepName() {
	return aDepName;
}
public void setaDepName(TextView aDepName) {
	this.aDepName = aDepName;
}
/**
 * As with getaDepName, the accessor keeps the field's lowercase first letter, so the getter is
 * getaContent rather than any capitalized form.
 */
public TextView getaContent() {
	return aContent;
}
public void setaContent(TextView aContent) {
	this.aContent = aContent;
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
