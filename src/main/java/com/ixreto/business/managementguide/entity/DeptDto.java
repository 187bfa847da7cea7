/*
 * Holds a department's id, full name and short name.
 */
package com.ixreto.business.managementguide.entity;

/**
 * 部门
 */
public class DeptDto {

	private String id;
	private String deptName; // 部门全称
	private String shortName; // 部门简称

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	@Override
	public String toString() {
		// List widgets show the short name; a null shortName returns null.
		return shortName;
	}
}
