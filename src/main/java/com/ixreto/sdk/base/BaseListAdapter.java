/*
 * Adapter base for long, paged lists. It serves items from a replaceable object list and draws
 * each position through the subclass's getDataView, except the last one, which it renders as a
 * single reused footer view. The footer's look depends on haveMore, which callers set after each
 * page load; setFooterViewStatus lets them change the status directly. The footer click listener
 * must be set before getView first reaches the last position, because it is attached only when the
 * footer is created.
 */
package com.ixreto.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ixreto.sdk.activity.FooterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大批量数据的list的Adapter
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected Activity activity;
	/**
	 * Read each time getView draws the last position: true shows the MORE status, false switches
	 * the footer to NODISPLAY.
	 */
	protected boolean haveMore = true;// list是否还有更多数据
	/**
	 * setList swaps in a caller's list as is; getCount and getItem always read the current list.
	 */
	protected List<Object> list = new ArrayList<Object>(0);
	protected FooterView footerView;

	protected View.OnClickListener footerViewOnClickListener;

	public BaseListAdapter(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void setHaveMore(boolean haveMore) {
		this.haveMore = haveMore;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public abstract View getDataView(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View returnView = null;
		// The last position never reaches getDataView, so with one item, position 0 shows only the
		// footer. An empty list has no positions, so this branch is not reached.
		if (position == list.size() - 1) {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					getDisplayWidth(), AbsListView.LayoutParams.WRAP_CONTENT);
			// The footer is built once and then reused. Later calls change its params only in the
			// no-more branch below.
			if (footerView == null) {
				footerView = new FooterView(parent.getContext());
				footerView.setLayoutParams(lp);
				footerView.setOnClickListener(footerViewOnClickListener);
			}
			if (haveMore) {
				footerView.setStatus(FooterView.MORE);
			} else {
				// With no more data and an even list size, such as 4 items, the footer gets a
				// fixed height of 250 pixels. With 3 items it keeps the params it already has.
				if (list.size() > 0 && list.size() % 2 == 0) {
					lp.height = 250;
					footerView.setLayoutParams(lp);
				}
				footerView.setStatus(FooterView.NODISPLAY);
			}
			returnView = footerView;
		} else {
			returnView = getDataView(position, convertView);
		}
		return returnView;
	}

	/**
	 * Width of the activity's default display in pixels, so the footer spans the screen rather
	 * than the parent view.
	 */
	private int getDisplayWidth() {
		Display display = activity.getWindowManager().getDefaultDisplay();
		return display.getWidth();
	}

	public List<Object> getList() {
		return list;
	}

	public void setList(List<Object> list) {
		this.list = list;
	}

	public void setFooterViewStatus(int status) {
		if (null != footerView) {
			footerView.setStatus(status);
		}
	}

	public FooterView getFooterView() {
		return footerView;
	}

	public void setFooterViewOnClickListener(
			View.OnClickListener footerViewOnClickListener) {
		this.footerViewOnClickListener = footerViewOnClickListener;
	}

}
