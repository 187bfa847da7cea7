/*
 * Holds a rights category's id and the text shown for it.
 */
package com.ixreto.business.billofrights.entity;

/**
 * 权利类别
 */
public class TreeDto {

	private String id;
	private String text; // 类别名称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// toString returns the bare text, so a widget that renders items through toString shows
		// the category name.
		return text;
	}
}
