/*
 * Holds the paging state of a list request and turns it into the page and rows request parameters.
 * The total taken from a reply decides whether another page exists.
 */
package com.ixreto.sdk.base;

import java.util.HashMap;
import java.util.Map;

/**
 * 分页参数：page为页码（从1开始），rows为每页条数
 */
public class Page {

	private int pageSize;
	private int pageNo = 1;
	private long totalCount;

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	/** 已加载的条数小于总数时还有下一页 */
	public boolean hasMore() {
		// The cast to long keeps the product from overflowing int. For example, page 2 with 2 rows
		// against a total of 3 gives 4 < 3, which is false, so there are no more pages.
		return (long) pageNo * pageSize < totalCount;
	}

	public Map<String, String> getPageParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(pageNo));
		params.put("rows", String.valueOf(pageSize));
		return params;
	}
}
