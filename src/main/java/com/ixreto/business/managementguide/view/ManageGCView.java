/*
 * Holds three TextView references, read and written through plain getters and setters with no
 * other logic; each field stays null until its setter is called.
 */
package com.ixreto.business.managementguide.view;

import android.widget.TextView;

public class ManageGCView {
	private TextView item_id;
	private TextView attachInfoName;
	private TextView attachNo;
	public TextView getItem_id() {
		return item_id;
	}
	public void setItem_id(TextView item_id) {
		this.item_id = item_id;
	}
	public TextView getAttachInfoName() {
		return attachInfoName;
	}
	public void setAttachInfoName(TextView attachInfoName) {
		this.attachInfoName = attachInfoName;
	}
	public TextView getAttachNo() {
		return attachNo;
	}
	public void setAttachNo(TextView attachNo) {
		this.attachNo = attachNo;
	}
	
	
}
