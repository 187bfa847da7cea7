/*
 * Holds the two TextViews of one matter-list row, so a recycled row can be refilled without
 * looking its views up again.
 */
package com.ixreto.business.managementguide.view;

import android.widget.TextView;

/**
 * 事项列表一行的控件
 */
public class ManageGuideView {
	private TextView id;
	private TextView name;
	public TextView getId() {
		return id;
	}
	public void setId(TextView id) {
		this.id = id;
	}
	public TextView getName() {
		return name;
	}
	public void setName(TextView name) {
		this.name = name;
	}
}
