/*
 * Holds the three TextViews of one material row, stored as the row's tag so a recycled row is
 * refilled without repeated lookups.
 */
package com.ixreto.business.managementonline.view;

import android.widget.TextView;

/**
 * 申报材料一行的控件：材料id、关联id、材料名称
 */
public class ManageOnlineView {
	private TextView item_id;
	private TextView relId;
	private TextView attachInfoName;
	public TextView getItem_id() {
		return item_id;
	}
	public void setItem_id(TextView item_id) {
		this.item_id = item_id;
	}
	public TextView getRelId() {
		return relId;
	}
	public void setRelId(TextView relId) {
		this.relId = relId;
	}
	public TextView getAttachInfoName() {
		return attachInfoName;
	}
	public void setAttachInfoName(TextView attachInfoName) {
		this.attachInfoName = attachInfoName;
	}
}
