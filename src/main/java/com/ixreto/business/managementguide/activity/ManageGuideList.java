/*
 * Lists the services for a department and licensing matter, both taken from the launching intent,
 * one page at a time. bindData starts at page 1 with an empty adapter, sendRequest adds the filter
 * values to the page parameters, and dataHandle appends each reply to the list. The adapter's
 * footer click fetches the next page, and tapping a row's name opens ManageGuideContent for that
 * service.
 */
package com.ixreto.business.managementguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.managementguide.adapter.ManageGuideListAdapter;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.business.managementguide.view.ManageGuideView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class ManageGuideList extends ListActivity {

	private ListView listView;
	
	private ManageGuideListAdapter adapter;
	/**
	 * Paging state; bindData restarts it at page 1 and loadMoreData moves it on by one.
	 */
	private Page page = new Page(8);
	private String licensingMatters;
	private String deptId;
	private String deptName;
	private String dept_name_str;
	private String user_type;
    private TextView top_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_bszn_list);
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("办事列表");
		// initViews creates the adapter that bindData and bindListener both use, so it runs first.
		initViews();
		bindData();
		bindListener();
	}
	public void back_bt(View v){
		ManageGuideList.this.finish();
	}

	
	@Override
	public void initViews() {
		super.initViews();
		Intent intent = getIntent();
		licensingMatters = intent.getStringExtra("licensingMatters");
		deptId = intent.getStringExtra("deptId");
		deptName = intent.getStringExtra("deptName");
		user_type = intent.getStringExtra("user_type");
		dept_name_str = intent.getStringExtra("dept_name_str");
		listView = (ListView) findViewById(R.id.xzsp_bszn_list);
		// Row views come from the base adapter; this subclass only attaches a click handler to
		// each row's name.
		adapter = new ManageGuideListAdapter(this.mContext,this){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Rows that read back as null, such as the trailing null entry, get no click
				// handler.
				final ServiceItems si = (ServiceItems) listView.getItemAtPosition(position);
				 if(si != null){
					 TextView tv=(TextView) view.findViewById(R.id.name);
					final ManageGuideView mgc=(ManageGuideView) view.getTag();
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
								//跳转到新页面
								Intent intent2=new Intent();
						    	Bundle bundle=new Bundle();
						    	// Name and id come from the text views held in the row's tag, and
						    	// workFlowId comes from the row's ServiceItems.
						    	bundle.putString("name", mgc.getName().getText().toString());
						    	bundle.putString("id", mgc.getId().getText().toString());
						    	bundle.putString("dept_name_str", dept_name_str);
						    	bundle.putString("deptId", deptId);
						    	bundle.putString("workFlowId", si.getWorkFlowId());
						    	intent2.putExtras(bundle);
								intent2.setClass(ManageGuideList.this,ManageGuideContent.class);
					           	startActivity(intent2);
							
						}
					});
					}
				return view;
			}
		};
	}

	@Override
	protected void bindData() {
		setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
		// A full reload: the page goes back to 1, the list is emptied and the adapter is attached
		// again.
		page.setPageNo(1);
		sendRequest();
		adapter.getList().clear();
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void bindListener() {
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefreshItem != null) {
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
	}

	/**
	 * The list is not cleared, so the next page's rows are appended after the current ones.
	 */
	public void loadMoreData() {
		page.setPageNo(page.getPageNo( ) + 1);
		sendRequest();
	}
	@Override
	protected void sendRequest() {
		// The intent's filter values are added to the page parameters on every page request.
		Map<String, String> paramMap = page.getPageParams();
		paramMap.put("deptId", deptId);
		paramMap.put("deptName", deptName);
		paramMap.put("licensingMatters", licensingMatters);
		DataDao.getInstance().requestData(this.mContext, handler,
				ResultDataMethod.LIST, "/business/onlinereport/applylist", "serviceByApp", paramMap,
				RequestMethod.POST, ServiceItems.class, null, null);
	}

	@Override
	protected void setServicePath() {
		
	}
	@Override
	@SuppressWarnings("unchecked")
	protected void dataHandle(Object data) {
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		// A null reply leaves the list unchanged, and only the loading state is cleared.
		if(data!=null){
			ResListData resData = (ResListData) data;
			// The single trailing null is removed before appending and added back after, so it
			// always stays last.
			if (adapter.getList().contains(null)) {
				adapter.getList().remove(null);
			}
			adapter.getList().addAll(resData.getList());
			page.setTotalCount(resData.getTotal());
			if(page.hasMore()) {
				adapter.setHaveMore(true);
			} else {
				adapter.setHaveMore(false);
			}
			adapter.getList().add(null);
			adapter.notifyDataSetChanged();
		}
	}

}
