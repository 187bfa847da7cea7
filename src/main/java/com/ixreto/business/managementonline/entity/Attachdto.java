/*
 * Holds one required material's id and display name.
 */
package com.ixreto.business.managementonline.entity;

/**
 * 办事材料
 */
public class Attachdto {

	private String attachId;
	private String attachName; // 材料名称

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}
}
