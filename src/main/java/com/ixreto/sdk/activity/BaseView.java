package com.ixreto.sdk.activity;

/**
 * ViewType picks which area setViewType changes and ViewFlag picks the state that area is put in.
 */
public class BaseView {

	/**
	 * 类型说明
	 */
	public enum ViewType {
		BASE,//页面主体
		LOAD_MORE,//显示加载更多，正在加载等
		OPERATE_RESULT;//显示操作提示
		
	}

	/**
	 * 标识说明
	 */
	public enum ViewFlag {
		LOADING,//加载中
		TRY,//尝试
		NONE;//无
	}
	
}
