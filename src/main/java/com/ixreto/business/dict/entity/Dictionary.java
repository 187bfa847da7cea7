/*
 * Holds one dictionary entry (id, name, parent name and value) as mutable strings.
 */
package com.ixreto.business.dict.entity;

/**
 * 字典项（办事主题等）
 */
public class Dictionary {

	private String id;
	private String name;
	private String pName; // 上级名称
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getpName() {
		return pName;
	}

	public void setpName(String pName) {
		this.pName = pName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// toString yields only name, so a list of entries renders as their names; a null name
		// returns null.
		return name;
	}
}
