/*
 * Carries one page of list results together with the total number of items across all pages.
 */
package com.ixreto.sdk.response;

import java.util.List;

/**
 * 列表类型的返回结果：总条数与当前页的数据
 */
public class ResListData {

	private long total;
	private List<Object> list;

	public ResListData(long total, List<Object> list) {
		this.total = total;
		this.list = list;
	}

	public long getTotal() {
		return total;
	}

	public List<Object> getList() {
		return list;
	}
}
