/*
 * Lists the user's in-progress cases page by page, filters them by a typed business id, and opens
 * TobeHandledDetail for one case. onCreate calls initViews, bindData and bindListener. bindData
 * restarts at page 1 and loadMoreData fetches the next page. dataHandle appends each response to
 * the adapter's list ahead of a single trailing null entry, which getView leaves without
 * listeners.
 */
package com.ixreto.business.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.my.adapter.TobeHandledAdapter;
import com.ixreto.business.my.entity.CaseBaseDto;
import com.ixreto.business.my.view.TobeHandledView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class TobeHandled extends ListActivity {
	private ListView listView;
	private TextView top_tv;
	private Page page = new Page(100);
	private TobeHandledAdapter adapter;
	/**
	 * Set to 1 by the search icon and never cleared here, so paging after a search keeps sending
	 * the businessId filter.
	 */
	private int queryFlag = 0;
	private ImageView query_dbj;
	private EditText query_num_dbj;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my_doing_list);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("在办件信息");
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
		query_dbj = (ImageView) findViewById(R.id.query_dbj);
		query_num_dbj = (EditText) findViewById(R.id.query_num_dbj);
		listView = (ListView) findViewById(R.id.doing_list);
		// Rebuilt on each call, so the search click has to rebind data and listeners for the
		// ListView and the footer to use the new instance.
		adapter = new TobeHandledAdapter(mContext,this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				final View view = super.getView(position, convertView, parent);
				CaseBaseDto cbd = (CaseBaseDto)listView.getItemAtPosition(position);
				// The trailing null entry is skipped, so only real case rows get listeners.
				if(cbd!=null){
					final ImageView img = (ImageView) view.findViewById(R.id.img_dbl_xiala);
					final Button dbl_bt = (Button) view.findViewById(R.id.dbl_bt);
					final LinearLayout linear_dbj = (LinearLayout) view.findViewById(R.id.linear_dbj);
					final LinearLayout linear_xiala = (LinearLayout) view.findViewById(R.id.linear_xiala);
					// Either the strip or the arrow toggles the row's detail section and swaps the
					// arrow drawable to match its state.
					linear_xiala.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(linear_dbj.getVisibility() == View.GONE){
								img.setImageResource(R.drawable.xzsp_my_zbj);
								linear_dbj.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								linear_dbj.setVisibility(View.GONE);
							}
						}
					});
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(linear_dbj.getVisibility() == View.GONE){
								img.setImageResource(R.drawable.xzsp_my_zbj);
								linear_dbj.setVisibility(View.VISIBLE);
							}else{
								img.setImageResource(R.drawable.xzsp_my_zbj1);
								linear_dbj.setVisibility(View.GONE);
							}
						}
					});
					dbl_bt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the business id text from the row's TobeHandledView holder is
							// passed to the detail screen.
							TobeHandledView thv = (TobeHandledView) view.getTag();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("businessId", thv.getBusinessId().getText().toString());
							intent.putExtras(bundle);
							intent.setClass(TobeHandled.this, TobeHandledDetail.class);
							TobeHandled.this.startActivity(intent);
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
		// A search resets to page 1 and empties the list, so the filtered results replace the
		// earlier ones instead of extending them.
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
				// The refresh menu item, when present, is hidden before the next page loads.
				if(mRefreshItem != null){
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		query_dbj.setOnClickListener(new View.OnClickListener() {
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
		// The page number grows by one per footer tap, for example from 1 to 2, and queryFlag
		// keeps any filter attached.
		page.setPageNo(page.getPageNo() + 1);
		sendRequest();
	}
	
	@Override
	protected void sendRequest() {
		Map<String,String> paramMap = page.getPageParams();
		if(queryFlag == 1){
			paramMap.put("businessId", query_num_dbj.getText().toString());
		}
		// Uses the same personwork service as the consultation list but the zbjListApp method,
		// with rows mapped to CaseBaseDto.
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST, "/business/onlinereport/personwork", "zbjListApp", paramMap, RequestMethod.POST, CaseBaseDto.class, null, null);
	}
	
	@Override
	protected void setServicePath() {
	}
	@Override
	protected void dataHandle(Object data) {
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		if(data != null){
			ResListData resData = (ResListData)data;
			// Removing the old trailing null before appending and adding it back last keeps the
			// null at the end after each page.
			if(adapter.getList().contains(null)){
				adapter.getList().remove(null);
			}
			adapter.getList().addAll(resData.getList());
			page.setTotalCount(resData.getTotal());
			// hasMore is checked after the new total is stored, so the adapter's more flag follows
			// this response.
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
