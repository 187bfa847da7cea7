/*
 * Shows dictionary entries in a grid, loaded one page at a time from the dictionary list service.
 * bindData resets to page 1 and attaches the adapter, the footer's click listener asks for the
 * next page, and dataHandle appends each reply's rows. The page object is shared by all of these,
 * so its page number and total count decide what the next request asks for and whether the footer
 * offers more.
 */
package com.ixreto.business.dict.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.ixreto.business.R;
import com.ixreto.business.dict.adapter.DictDataAdapter;
import com.ixreto.business.dict.entity.Dictionary;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.FooterView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

public class DictActivity extends ListActivity {

    private DictDataAdapter adapter;
    private GridView dataView;
    private Page page = new Page(6);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dict_activity);

        // initViews must run first because it creates the adapter and grid that bindData and
        // bindListener use.
        this.initViews();
        this.bindData();
        this.bindListener();
    }

    @Override
    public void initViews() {
        super.initViews();


        dataView = (GridView) findViewById(R.id.archives_main_grid);
        adapter = new DictDataAdapter(mContext, DictActivity.this);

    }

    @Override
    protected void bindData() {
        // The loading state is shown until the first reply arrives, and dataHandle switches it off
        // again.
        setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
        page.setPageNo(1);
        this.sendRequest();
        adapter.getList().clear();
        dataView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        adapter.setFooterViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setFooterViewStatus(FooterView.LOADING);
                if (mRefreshItem != null) {
                    mRefreshItem.setVisible(false);
                }
                loadMoreData();
            }
        });
    }

    // 加载下一页数据
    public void loadMoreData() {
        page.setPageNo(page.getPageNo() + 1);
        this.sendRequest();
    }

    @Override
    public void sendRequest() {
        DataDao.getInstance().requestData(this, handler, ResultDataMethod.LIST, "/framework/dict", "list", page.getPageParams(), RequestMethod.GET, Dictionary.class, null, null);
    }

    @Override
    protected void setServicePath() {

    }

    public void onRefreshFinish() {
        dataView.setSelection(0);
        dataView.smoothScrollToPosition(0);
    }

    @Override
    protected void dataHandle(Object data) {
        setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);

        ResListData resData = (ResListData) data;

        // The list keeps one null entry at its end as a placeholder. It is removed before new rows
        // are added and appended again afterwards, so at most one null exists and it always stays
        // last, after the newest page.
        if (adapter.getList().contains(null)) {
            adapter.getList().remove(null);
        }
        adapter.getList().addAll(resData.getList());
        page.setTotalCount(resData.getTotal());
        // hasMore is read after setTotalCount so that it reflects the reply just received.
        if (page.hasMore()) {
            adapter.setHaveMore(true);
        } else {
            adapter.setHaveMore(false);
        }
        adapter.getList().add(null);
        adapter.notifyDataSetChanged();
    }
}
