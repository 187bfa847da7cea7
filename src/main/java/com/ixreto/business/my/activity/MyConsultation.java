/*
 * Shows the user's consultation records as a paged list and opens a detail screen for a chosen
 * record. onCreate calls initViews, bindData and bindListener in that order. bindData restarts at
 * page 1 and sends the request, and loadMoreData asks for the next page. dataHandle appends each
 * list response to the adapter's rows. The search icon turns on a title filter and runs the same
 * three steps again.
 */
package com.ixreto.business.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.adapter.MyConsultationAdapter;
import com.ixreto.business.my.entity.ConsultationClass;
import com.ixreto.business.my.view.MyConsultationView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class MyConsultation extends ListActivity{
	private TextView top_tv;
	private Page page = new Page(100);
	private MyConsultationAdapter adapter;
	/**
	 * Starts at 0 and is set to 1 by the search click. Nothing here sets it back, so once a search
	 * has run, every later request carries the title filter, load-more included.
	 */
	private int queryFlag = 0;
	private ListView listView;
	private ImageView zxj_search;
	private EditText query_num_zx;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_zxj);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我的咨询件");
		initViews();
		bindData();
		bindListener();
	}
	
	@Override
	public void initViews(){
		super.initViews();
		zxj_search = (ImageView) findViewById(R.id.zxj_search);
		query_num_zx = (EditText) findViewById(R.id.zx_editview);
		listView = (ListView) findViewById(R.id.xzsp_my_zxj_list);
		// A new adapter is built on every call. That is why the search click must call bindData
		// and bindListener again, so the ListView and the footer listener use this instance.
		adapter = new MyConsultationAdapter(mContext,this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final View view = super.getView(position, convertView, parent);
				// Rows whose item is null, such as the trailing entry dataHandle appends, get no
				// listeners.
				ConsultationClass consultation = (ConsultationClass)listView.getItemAtPosition(position);
				if(consultation!=null){
					final ImageView img = (ImageView) view.findViewById(R.id.img_zx_xiala);
					final ImageView zx_detail_check = (ImageView) view.findViewById(R.id.zx_detail_check);
					final LinearLayout xzsp_my_zxj_item = (LinearLayout) view.findViewById(R.id.xzsp_my_zxj_item);
					final LinearLayout linear_xiala = (LinearLayout) view.findViewById(R.id.linear_xiala);
					// The strip and the arrow icon both toggle the same hidden section and swap
					// the arrow drawable, so a tap on either one expands or collapses the row.
					linear_xiala.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(xzsp_my_zxj_item.getVisibility() == View.GONE){
								img.setImageResource(R.drawable.xzsp_my_zbj);
								xzsp_my_zxj_item.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								xzsp_my_zxj_item.setVisibility(View.GONE);
							}
						}
					});
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(xzsp_my_zxj_item.getVisibility() == View.GONE){
								img.setImageResource(R.drawable.xzsp_my_zbj);
								xzsp_my_zxj_item.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								xzsp_my_zxj_item.setVisibility(View.GONE);
							}
						}
					});
					zx_detail_check.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The row's tag is read as its MyConsultationView holder. Its
							// displayed texts go into extras under the keys MyConsultationDetail
							// reads back.
							MyConsultationView mcv = (MyConsultationView) view.getTag();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("userName", mcv.getUserName().getText().toString());
							bundle.putString("aDepName", mcv.getaDepName().getText().toString());
							bundle.putString("title", mcv.getTitle().getText().toString());
							bundle.putString("tel", mcv.getTel().getText().toString());
							bundle.putString("aContent", mcv.getaContent().getText().toString());
							bundle.putString("remark", mcv.getRemark().getText().toString());
							bundle.putString("updateName", mcv.getUpdateName().getText().toString());
							bundle.putString("updateTime", mcv.getUpdateTime().getText().toString());
							intent.putExtras(bundle);
							intent.setClass(MyConsultation.this, MyConsultationDetail.class);
							MyConsultation.this.startActivity(intent);
						}
					});
				}
				return view;
			}
		};
	}
	@Override
	protected void bindData() {
		setViewType(BaseView.ViewFlag.LOADING,BaseView.ViewType.BASE);
		// Resetting to page 1 and clearing the old rows makes a search start a fresh list instead
		// of adding to the earlier results.
		page.setPageNo(1);
		sendRequest();
		adapter.getList().clear();
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener(){
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mRefreshItem != null){
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		
		zxj_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryFlag = 1;
				initViews();
				bindData();
				bindListener();
			}
		});
	}
	
	public void loadMoreData() {
		// Moves one page forward before requesting. For example, after the first load the page is
		// 1; a footer tap sets it to 2, and dataHandle appends those rows after the existing ones.
		page.setPageNo(page.getPageNo() + 1);
		sendRequest();
	}
	public void back_bt(View view){
		finish();
	}
	
	@Override
	protected void sendRequest() {
		Map<String,String> paramMap = page.getPageParams();
		if(queryFlag == 1){
			paramMap.put("title", query_num_zx.getText().toString());
		}
		// Posts the page parameters, plus any title filter, to the myZixunApp method of the
		// personwork service and asks for a list whose rows are ConsultationClass objects.
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "/business/onlinereport/personwork", "myZixunApp", paramMap, RequestMethod.POST, ConsultationClass.class, null, null);
	}
	
	@Override
	protected void setServicePath() {
	}
	
	@Override
	protected void dataHandle(Object data) {
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		if(data != null){
			ResListData resData = (ResListData)data;
			// The old trailing null is removed first so the new rows land before it. It is added
			// back at the end below, so the null stays last after each page.
			if(adapter.getList().contains(null)){
				adapter.getList().remove(null);
			}
			adapter.getList().addAll(resData.getList());
			page.setTotalCount(resData.getTotal());
			if(page.hasMore()){
				adapter.setHaveMore(true);
			}else{
				adapter.setHaveMore(false);
			}
			adapter.getList().add(null);
			adapter.notifyDataSetChanged();
		}
	}
}
