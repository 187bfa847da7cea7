/*
 * Holds one consultation or complaint and its reply: title, sender, contact, content, target
 * department, creation time, handling state and the reply with its author and time.
 */
package com.ixreto.business.my.entity;

/**
 * 咨询件与投诉件
 */
public class ConsultationClass {

	private String title;
	private String userName;
	private String tel;
	/**
	 * The capitalised and q-prefixed fields produce accessors such as getQContent and getqDepName,
	 * spelled exactly as declared.
	 */
	private String QContent; // 咨询/投诉内容
	private String qDepName;
	private String qDepId;
	private String createTime;
	/**
	 * Unset reads as 0, the unhandled state.
	 */
	private int isHandle; // 0未处理 1已处理
	/**
	 * Stays null until a reply is given.
	 */
	private String AContent; // 回复内容
	private String updateName;
	private String updateTime;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getQContent() {
		return QContent;
	}

	public void setQContent(String QContent) {
		this.QContent = QContent;
	}

	public String getqDepName() {
		return qDepName;
	}

	public void setqDepName(String qDepName) {
		this.qDepName = qDepName;
	}

	public String getqDepId() {
		return qDepId;
	}

	public void setqDepId(String qDepId) {
		this.qDepId = qDepId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getIsHandle() {
		return isHandle;
	}

	public void setIsHandle(int isHandle) {
		this.isHandle = isHandle;
	}

	public String getAContent() {
		return AContent;
	}

	public void setAContent(String AContent) {
		this.AContent = AContent;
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
