/*
 * Abstract base for list screens that switches three kinds of loading feedback: the main page area
 * with a loading and a retry layout, a load-more footer inflated on its own, and a modal progress
 * dialog. onCreate sets mContext, and initViews finds the page views and inflates the footer.
 * setViewType routes a ViewFlag to the helper for the given ViewType. The page and footer helpers
 * also hide the optional refresh menu item while loading and show it for TRY and NONE.
 */
package com.ixreto.sdk.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.activity.BaseView.ViewFlag;
import com.ixreto.sdk.activity.BaseView.ViewType;

/**
 * ListActivity父类
 * 如果需要上拉加载更多，请在子类中实现一个类似OnScrollListener
 */
abstract public class ListActivity extends BaseBusinessActivity {



    /**
     * Set to this activity in onCreate; the footer inflation and the progress dialog below use it.
     */
    protected Context mContext;
	
	protected View mBaseView;
	/**正在加载页面*/
	protected View mLoadingLayout;
	/**重试页面*/
	protected View mRetryLayout;
	protected MenuItem mSearchItem;
	protected MenuItem mRefreshItem;
	/***刷新按钮*/
	protected ImageButton mRetryBtn;
	/***刷新文字*/
	protected TextView mRetryText;

	/***加载更多VIEW*/
	protected View mLoadMoreView;
	/***加载更多按钮*/
	protected TextView mLoadMoreBtn;
	/***加载更多等待*/
	protected ProgressBar mLoadMorePB;
	
	
	/**
	 * 当前可见的最后一项索引
	 */
	protected int mVisibleLastIndex = 0;
	/**
	 * 可见的项目数
	 */
	protected int mVisibleItemCount;
	private ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned only after super.onCreate returns, so code that runs inside the superclass
		// onCreate sees null here.
		mContext = this;
	}
	
	
	
	@Override
	protected void initViews() {
		mBaseView = findViewById(R.id.base_view);
		// The loading, retry and button views are looked up inside mBaseView, so the layout must
		// nest them under base_view; a missing id makes these lookups return null and the listener
		// call below throw.
		mLoadingLayout = mBaseView.findViewById(R.id.loading_layout);
		mRetryLayout = mBaseView.findViewById(R.id.retry_layout);
		mRetryBtn = (ImageButton) mBaseView.findViewById(R.id.retry_btn);
		mRetryBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The retry button only switches to the loading look; it does not start a request
				// itself.
				setViewType(ViewFlag.LOADING, ViewType.BASE);
			}
		});
		mRetryText = (TextView) mBaseView.findViewById(R.id.retry_text);
		// Inflated with no parent and not attached here, so the footer appears only after a
		// subclass adds mLoadMoreView to its list.
		mLoadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
		mLoadMoreBtn = (TextView) mLoadMoreView.findViewById(R.id.load_more_btn);
		mLoadMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setViewType(ViewFlag.LOADING, ViewType.LOAD_MORE);
			}
		});
		mLoadMorePB = (ProgressBar) mLoadMoreView.findViewById(R.id.load_more_pb);
	}
	
	/**
	 * 设置数据加载过程中的样式
	 * @param flag
	 */
	protected void setViewType(ViewFlag flag, ViewType type) {
		// A null type matches no branch, and nothing changes.
		if(type == ViewType.BASE) {
    			setBaseView(flag);
    	} else if(type == ViewType.LOAD_MORE) {
			setLoadMoreView(flag);
		} else if (type == ViewType.OPERATE_RESULT) {
			setOperateView(flag);
		}
	}
	
	/**
	 * 设置页面主体样式
	 * @param flag
	 */
	private void setBaseView(ViewFlag flag) {
		if(flag == ViewFlag.LOADING) {
			mBaseView.setVisibility(View.VISIBLE);
			mLoadingLayout.setVisibility(View.VISIBLE);
			mRetryLayout.setVisibility(View.GONE);
			// The refresh item stays null until something assigns it, so every branch checks it
			// before use.
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(false);
			}
		} else if(flag == ViewFlag.TRY) {
			mBaseView.setVisibility(View.VISIBLE);
			mLoadingLayout.setVisibility(View.GONE);
			mRetryLayout.setVisibility(View.VISIBLE);
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(true);
			}
		} else if(flag == ViewFlag.NONE) {
			// NONE hides the whole page area, including both inner layouts.
			mBaseView.setVisibility(View.GONE);
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(true);
			}
		}
	}
	
	/**
	 * 页面底部加载更多数据样式
	 * @param flag
	 */
	 private void setLoadMoreView(ViewFlag flag){
		if(flag == ViewFlag.LOADING) {
			mLoadMoreView.setVisibility(View.VISIBLE);
			mLoadMoreBtn.setVisibility(View.GONE);
			mLoadMorePB.setVisibility(View.VISIBLE);
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(false);
			}
		} else if(flag == ViewFlag.TRY) {
			mLoadMoreView.setVisibility(View.VISIBLE);
			mLoadMoreBtn.setVisibility(View.VISIBLE);
			// TRY restores the button text to R.string.load_more.
			mLoadMoreBtn.setText(R.string.load_more);
			mLoadMorePB.setVisibility(View.GONE);
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(true);
			}
		} else if(flag == ViewFlag.NONE) {
			mLoadMoreView.setVisibility(View.GONE);
			mLoadMoreBtn.setVisibility(View.GONE);
			mLoadMorePB.setVisibility(View.GONE);
			if(mRefreshItem != null) {
				mRefreshItem.setVisible(true);
			}
		}
	}
	 /**
		 * 设置页面加载提示样式
		 * @param flag
		 */
		private void setOperateView(ViewFlag flag) {
			if(flag == ViewFlag.LOADING) {
				// The dialog is created once, indeterminate and cancelable, and later calls reuse
				// it through show().
				if (progressDialog == null) {
					progressDialog = ProgressDialog.show(mContext, null, getString(R.string.request_progress_message), true, true);
					progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_rotate));
				} else {
					progressDialog.show();
				}
				// The key listener is replaced on every LOADING call. It dismisses the dialog on
				// back and returns true for every key, so no key event passes the dialog.
				progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if(keyCode == KeyEvent.KEYCODE_BACK) {
							progressDialog.dismiss();
						}
						return true;
					}
				});
			} else if(flag == ViewFlag.TRY) {
				// TRY and NONE both only dismiss the dialog created by an earlier LOADING call.
				progressDialog.dismiss();
			} else if(flag == ViewFlag.NONE) {
				progressDialog.dismiss();
			}
		}
}
