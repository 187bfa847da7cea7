/*
 * Paged list of rights entries that match the filters passed from RightsBill. initViews reads the
 * filter extras and builds the adapter. bindData resets to page 1 and sends the first request, and
 * a click on the adapter footer loads the next page. dataHandle appends each reply and keeps one
 * null item at the end of the adapter list as the footer marker. Tapping an entry's name opens
 * RightsBillContent with that row's texts.
 */
package com.ixreto.business.billofrights.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.billofrights.adapter.RightsBillListAdapter;
import com.ixreto.business.billofrights.view.RightsBillListView;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

/**
 * 功能：权利清单列表
 */
public class RightsBillList extends ListActivity {
	private ListView listView;
	private TextView top_tv;
	private RightsBillListAdapter adapter;
	private String deptName;
    private String deptId;
	private String type_str;
	private Page page=new Page(2);
	private String dept_name_str;
	private String licensingMatters;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_bszn_list);
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("权利清单列表");
		// initViews must run first, because it creates the adapter that bindData and bindListener
		// use.
		initViews();
		bindData();
		bindListener();
	}
	
	public void back_bt(View v)
	{
		this.finish();
	}
	@Override
	public void initViews() {
		super.initViews();
		Intent intent = getIntent();
		deptId = intent.getStringExtra("deptId");
		// This holds the keyword typed in RightsBill, not a department name, and sendRequest sends
		// it as serviceName.
		deptName = intent.getStringExtra("deptName");
		type_str = intent.getStringExtra("type_str");		
		listView=(ListView) findViewById(R.id.xzsp_bszn_list);
		adapter=new RightsBillListAdapter(mContext, this){
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view= super.getView(position, convertView, parent);
				// The trailing null footer item gives si null, so that row gets no click handler.
				final ServiceItems si=(ServiceItems) listView.getItemAtPosition(position);
				if(si!=null)
				{
					TextView tv=(TextView) view.findViewById(R.id.name);
					// The details are copied from the texts in the row's view holder, not from si.
					final RightsBillListView rblv=(RightsBillListView) view.getTag();
					tv.setOnClickListener(new View.OnClickListener() {	
						@Override
						public void onClick(View v) {							
							Intent intent=new Intent();
							Bundle bundle=new Bundle();
							bundle.putString("name", rblv.getName().getText().toString());
							bundle.putString("deptname", rblv.getDeptname().getText().toString());
							bundle.putString("officeAddress", rblv.getOfficeAddress().getText().toString());
							bundle.putString("serviceTypeName", rblv.getServiceTypeName().getText().toString());
							bundle.putString("setBasis",rblv.getSetBasis().getText().toString());								
							intent.putExtras(bundle);
							intent.setClass(RightsBillList.this, RightsBillContent.class);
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
		super.setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
		page.setPageNo(1);
		sendRequest();	
		adapter.getList().clear();
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mRefreshItem!=null)
				{
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		
	}
	
	public void loadMoreData(){
		// Pages advance one at a time. After the first reply, a footer tap requests page 2, and
		// its items are added after the current ones.
		page.setPageNo(page.getPageNo()+1);
		sendRequest();
	}

	@Override
	protected void sendRequest() {
		Map<String, String> params=page.getPageParams();
		// The three filters are added to the paging parameters that page supplies.
		params.put("deptId", deptId);
		params.put("serviceName", deptName);
		params.put("serviceType", type_str);
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST,"/business/rights", "list-service",params,RequestMethod.POST,ServiceItems.class,null,null);		
	}

	

	@Override
	protected void setServicePath() {
	}

	@Override
	protected void dataHandle(Object data) {
		super.setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		if(data!=null)
		{
			ResListData resData=(ResListData) data;
			// Removing the old null marker before appending keeps a single footer item at the end;
			// remove(null) removes only the first null.
			if(adapter.getList().contains(null))
			{
				adapter.getList().remove(null);
			}
			adapter.getList().addAll(resData.getList());
			// hasMore compares against this total, and its result tells the adapter whether the
			// footer offers more items.
			page.setTotalCount(resData.getTotal());
			if(page.hasMore())
			{
				adapter.setHaveMore(true);
			}else{
				adapter.setHaveMore(false);
			}
			adapter.getList().add(null);
			adapter.notifyDataSetChanged();
		}
	}
	
	
}
