/*
 * A footer bar for lists that switches one inflated layout, made of a progress bar and a text
 * button, between several display states. Both constructors store the context and call init. init
 * inflates the layout, adds it centred at full width and starts it in the MORE state. setStatus
 * records the state and sets the visibility of the layout and its children; getStatus returns the
 * last value passed.
 */
package com.ixreto.sdk.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixreto.business.R;

public class FooterView extends LinearLayout {
	
	
	/**显示加载更多按钮**/
	public static final int MORE = 1; 
	/**隐藏加载更多按钮**/
	public static final int HIDE = 0;
	/**显示正在加载**/
	public static final int LOADING = 2;
	/**网络异常时显示按钮**/
	public static final int BADNETWORK = 3;
	/**不显示底部View，但保留其高度**/
	public static final int NODISPLAY = 4;
	
	
    private Context mContext;
    private ProgressBar progressBar;
    private TextView btn;
    /**当前的状态*/
    private int curStatus;
    private View loadMoreView;
    
    public FooterView(Context context, AttributeSet attrs) {
	super(context, attrs);
	this.mContext = context;
	init();
    }
    
    public FooterView(Context context) {
	super(context);
	this.mContext = context;
	init();
    }
    
    /**
     * 初始化加载更多的底部布局
     */
    private void init() {
	// Inflation needs mContext, which both constructors set before calling init.
	loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.load_more, null);
	progressBar = (ProgressBar) loadMoreView.findViewById(R.id.load_more_pb);
	btn = (TextView) loadMoreView.findViewById(R.id.load_more_btn);
		
	LinearLayout.LayoutParams lp = new LayoutParams(
		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	lp.gravity = Gravity.CENTER;
	addView(loadMoreView, lp);
		
	setStatus(MORE);
    }
    @Override
    public void setOnClickListener(OnClickListener l) {
    	// Clicks are routed to the text button, not to this layout, so they only register while
    	// the button is visible.
    	btn.setOnClickListener(l);
    }
	/**
     * 设置底部的显示状态
     * @param status 状态值
     */
    public void setStatus(int status) {
		
    	curStatus = status;
    	// An unknown status changes no visibility but is still stored. HIDE uses GONE so the
    	// footer takes no space, while NODISPLAY uses INVISIBLE and keeps its height. BADNETWORK
    	// and MORE produce the same visibility.
    	switch (curStatus) {
	    	case BADNETWORK:
	    		progressBar.setVisibility(GONE);
	    		btn.setVisibility(VISIBLE);
	    		loadMoreView.setVisibility(VISIBLE);
	    		break;
	    	case HIDE:
	    		loadMoreView.setVisibility(GONE);
	    		break;
	    	case LOADING:
	    		progressBar.setVisibility(VISIBLE);
	    		btn.setVisibility(GONE);
	    		loadMoreView.setVisibility(VISIBLE);
	    		break;
	    	case MORE:
	    		loadMoreView.setVisibility(VISIBLE);
	    		progressBar.setVisibility(GONE);
	    		btn.setVisibility(VISIBLE);
	    		break;
			case NODISPLAY:
				loadMoreView.setVisibility(INVISIBLE);
				break;
    	} 
    }
    
	/**
	 * 当前的状态
	 * @return 状态值
	 */
    public int getStatus(){
    	return this.curStatus;
    }
}
