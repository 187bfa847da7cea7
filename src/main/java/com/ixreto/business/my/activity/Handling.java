/*
 * Shows a paged list of cases from the "/business/onlinereport/personwork" service with the
 * "bbjListApp" action, and opens HandlingDetail for a chosen case. onCreate runs initViews to
 * build the adapter, bindData to reset to page 1 and send the first request, and bindListener to
 * let the footer fetch the next page. dataHandle appends each response's rows to the adapter list
 * and keeps one null entry at the end as the footer row, while the Page object holds the page
 * number and total count across requests.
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
import com.ixreto.business.my.adapter.HandlingAdapter;
import com.ixreto.business.my.entity.CaseBaseDto;
import com.ixreto.business.my.view.HandlingView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class Handling extends ListActivity{
	private HandlingAdapter adapter;
	private Page page = new Page(100);
	private TextView top_tv;
	private ListView listView;
	private int queryFlag = 0;
	private ImageView query_dbj;
	private EditText query_num_dbj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_bbj);	
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("补办件信息");
		initViews();
		bindData();
		bindListener();
	}

	public void back_bt(View view){
		finish();
	}

	@Override
	public void initViews() {
		super.initViews();
		query_dbj=(ImageView) findViewById(R.id.query_dbj);
		query_num_dbj=(EditText) findViewById(R.id.query_num_dbj);
		listView=(ListView) findViewById(R.id.xzsp_my_bbj_list);
		// Only non-null items, the real cases and not the trailing footer null, get listeners;
		// these are set again on every bind and replace those left on a recycled row.
		adapter=new HandlingAdapter(mContext,Handling.this){
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final View view=super.getView(position, convertView, parent);
				final CaseBaseDto cbd=(CaseBaseDto) listView.getItemAtPosition(position);
				if(cbd!=null){
					final ImageView img=(ImageView) view.findViewById(R.id.img_dbl_xiala);
					ImageView img_bbj_check=(ImageView) view.findViewById(R.id.img_bbj_check);
					final LinearLayout xzsp_my_bbj_item=(LinearLayout) view.findViewById(R.id.xzsp_my_bbj_item);
					LinearLayout linear_xiala=(LinearLayout) view.findViewById(R.id.linear_xiala);	
					linear_xiala.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The section's visibility is the only expand state: GONE becomes
							// VISIBLE with one icon, and the reverse uses the other; the arrow
							// image below repeats this toggle.
							if(xzsp_my_bbj_item.getVisibility()==View.GONE){
                          img.setImageResource(R.drawable.xzsp_my_zbj);				
                          xzsp_my_bbj_item.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								xzsp_my_bbj_item.setVisibility(View.GONE);
							}
						}
					});
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(xzsp_my_bbj_item.getVisibility()==View.GONE){
                          img.setImageResource(R.drawable.xzsp_my_zbj);				
                          xzsp_my_bbj_item.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								xzsp_my_bbj_item.setVisibility(View.GONE);
							}
						}
					});
					
					img_bbj_check.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The id comes from the HandlingView the adapter stores as the row's
							// tag and is sent as the "businessId" extra.
							HandlingView thv =(HandlingView)view.getTag();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("businessId", thv.getBusinessId().getText().toString());
							
							intent.putExtras(bundle);
							intent.setClass(Handling.this, HandlingDetail.class);
							startActivity(intent);
						}
					});
				}
				return view;
			}
		};
	}

	@Override
	protected void bindData() {
		// The request is sent before the list is cleared and attached, so this relies on
		// dataHandle running only after bindData returns; otherwise the first page's rows would be
		// cleared.
		setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
		page.setPageNo(1);
		sendRequest();
		adapter.getList().clear();
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the refresh menu item, when there is one, before asking for the next page.
				if (mRefreshItem != null){
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		
	}

	public void loadMoreData() {
		// The page number is advanced before the request so the server returns the following page,
		// which dataHandle appends instead of replacing.
		page.setPageNo(page.getPageNo() + 1);
		sendRequest();
	}

	@Override
	protected void sendRequest() {
		Map<String, String> paramMap = page.getPageParams();
		if(queryFlag==1){
			paramMap.put("businessId", query_num_dbj.getText().toString());
		}
		DataDao.getInstance().requestData(mContext, handler, 
				ResultDataMethod.LIST, "/business/onlinereport/personwork",
				"bbjListApp", paramMap,
				RequestMethod.POST,
				CaseBaseDto.class, null, null);
		
	}

	@Override
	protected void setServicePath() {
		
	}

	@Override
	protected void dataHandle(Object data) {
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		if (data != null) {
			ResListData resData = (ResListData) data;
			// Dropping the previous footer null before adding rows and appending a fresh one after
			// keeps a single null at the very end: 100 rows plus null become 200 rows plus null
			// after the next page of 100.
			if (adapter.getList().contains(null)) {
				adapter.getList().remove(null);
			}
			adapter.getList().addAll(resData.getList());
			page.setTotalCount(resData.getTotal());

			if (page.hasMore()) {
				adapter.setHaveMore(true);
			} else {
				adapter.setHaveMore(false);
			}

			adapter.getList().add(null);
			adapter.notifyDataSetChanged();
		}
	}

}
