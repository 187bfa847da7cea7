/*
 * Result screen of the progress query. It reads the accept number and certificate number from its
 * Intent, repeats the queryBusiness list request and shows the records through a
 * QueryScheduleAdapter subclass. onCreate runs initViews before bindData and bindListener, because
 * both of them use the adapter, and the request uses the extras that initViews stores. Each
 * non-null reply is appended to the adapter's list, which keeps a single trailing null entry.
 * Tapping the footer raises the page number and requests again. Each row gets an expand toggle
 * that shows or hides its detail block.
 */
package com.ixreto.business.queryschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.myquestion.entity.AcceptReviewDto;
import com.ixreto.business.queryschedule.adapter.QueryScheduleAdapter;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class QueryScheduleList extends ListActivity {

    private TextView top_tv;// 上侧标题
    private ListView listView; // 进度查询列表
    private QueryScheduleAdapter adapter; // 进度查询适配类
    /**
     * pageNo is reset to 1 in bindData and raised by loadMoreData. page.hasMore is judged from the
     * total count that dataHandle sets.
     */
    private Page page = new Page(999); // 分页
    /**
     * num_bj and num_ID are read once from the Intent and sent unchanged with every page request.
     * If an extra is missing, getStringExtra returns null and that null goes into the request map.
     */
    private String num_bj;
    private String num_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_jdcx_list);

        top_tv = (TextView) this.findViewById(R.id.top_tv);
        top_tv.setText("进度查询");

        // initViews must come first, because bindData and bindListener use the adapter and the
        // extras that it sets.
        initViews();
        bindData();
        bindListener();
    }

    // 返回
    public void back_bt(View v) {
        this.finish();
    }

    /**
     * 区域描述：初始化控件
     */
    @Override
    public void initViews() {
        super.initViews();
        Intent intent = this.getIntent();
        num_bj = intent.getStringExtra("num_bj");
        num_ID = intent.getStringExtra("num_ID");

        listView = (ListView) this.findViewById(R.id.jdcx_list);
        // The anonymous subclass keeps the row built by QueryScheduleAdapter, which does the text
        // binding, and only adds the expand and collapse listeners.
        adapter = new QueryScheduleAdapter(mContext, this) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The item is read through the ListView. When it is null, as the trailing null
                // entry would be, the view is returned without any listeners.
                final AcceptReviewDto cbd = (AcceptReviewDto) QueryScheduleList.this.listView
                        .getItemAtPosition(position);
                if (null != cbd) {
                    final ImageView img = (ImageView) view
                            .findViewById(R.id.img_dbl_xiala);
                    final LinearLayout linear_dbj = (LinearLayout) view
                            .findViewById(R.id.linear_jdcx_item);
                    LinearLayout linear_xiala = (LinearLayout) view
                            .findViewById(R.id.linear_xiala);

                    // The strip and the arrow image toggle the same detail block. The image
                    // switches to xzsp_my_zbj when the block opens and to xzsp_my_zbj1 when it
                    // closes.
                    linear_xiala.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Visibility is read at click time, so the toggle works from whatever
                            // state a recycled row was left in.
                            if (linear_dbj.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                linear_dbj.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                linear_dbj.setVisibility(View.GONE);
                            }
                        }
                    });
                    img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (linear_dbj.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                linear_dbj.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                linear_dbj.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                return view;
            }

        };

    }

    @Override
    protected void setServicePath() {

    }

    @Override
    protected void bindData() {
        // Shows the loading state for the first request; dataHandle resets it to NONE.
        setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
        page.setPageNo(1);
        sendRequest();

        // Empties any earlier rows before the adapter is attached to the ListView.
        adapter.getList().clear();
        listView.setAdapter(adapter);
    }

    @Override
    protected void bindListener() {
        adapter.setFooterViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refresh menu item, when present, is hidden while the next page is requested.
                if (mRefreshItem != null) {
                    mRefreshItem.setVisible(false);
                }
                loadMoreData();
            }
        });
    }

    public void loadMoreData() {
        // For example, after the first page pageNo goes from 1 to 2, and the same acceptNo and
        // decNo are sent again.
        page.setPageNo(page.getPageNo() + 1);
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        Map<String, String> params = page.getPageParams();
        params.put("acceptNo", num_bj);
        params.put("decNo", num_ID);

        DataDao.getInstance()
                .requestData(
                        mContext,
                        handler,
                        ResultDataMethod.LIST,
                        "/business/onlinereport/personwork",
                        "queryBusiness",
                        params,
                        RequestMethod.POST,
                        AcceptReviewDto.class,
                        null,
                        null);
    }

    @Override
    protected void dataHandle(Object data) {
        setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
        // A null reply leaves the list as it was; only the loading state is cleared.
        if (null != data) {
            ResListData resData = (ResListData) data;
            // Drops the trailing null left by the previous reply, so that new records are appended
            // after the old ones. List.remove(null) removes only the first null it finds.
            if (adapter.getList().contains(null)) {
                adapter.getList().remove(null);
            }
            adapter.getList().addAll(resData.getList());
            // The reply's total lets page.hasMore decide, and setHaveMore passes that decision on
            // to the adapter.
            page.setTotalCount(resData.getTotal());
            if (page.hasMore()) {
                adapter.setHaveMore(true);
            } else {
                adapter.setHaveMore(false);
            }
            // Appends exactly one trailing null after the records. For example, two replies of
            // three records each leave six records and then one null, seven entries in all.
            adapter.getList().add(null);
            adapter.notifyDataSetChanged();
        }
    }
}
