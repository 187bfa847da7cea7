/*
 * Lists the user's complaints page by page and opens a chosen one in MyComplaintDetail. onCreate
 * runs initViews, bindData and bindListener in that order, because the last two use the adapter
 * and list that initViews creates. sendRequest posts under the myTousuApp name for
 * ConsultationClass rows, and dataHandle appends each reply and keeps a single null entry at the
 * end. After the search icon is pressed, every request also carries the search field's text as
 * title.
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
import com.ixreto.business.my.adapter.MyComplaintAdapter;
import com.ixreto.business.my.entity.ConsultationClass;
import com.ixreto.business.my.view.MyComplaintView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class MyComplaint extends ListActivity {
    private ListView listView;
    private MyComplaintAdapter adapter;
    /**
     * Paging state: bindData sets page 1, loadMoreData advances it, and dataHandle gives it the
     * server total.
     */
    private Page page = new Page(100);
    private TextView top_tv;
    private ImageView tsj_search;
    private EditText query_num_ts;
    /**
     * Becomes 1 on the first search and is never reset here. From then on, every request,
     * including load-more, adds the title filter.
     */
    private int queryFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_my_tsj);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("我的投诉件");
        initViews();
        bindData();
        bindListener();
    }

    @Override
    public void initViews() {
        super.initViews();
        tsj_search = (ImageView) findViewById(R.id.tsj_search);
        query_num_ts = (EditText) findViewById(R.id.query_num_ts);
        listView = (ListView) findViewById(R.id.xzsp_my_tsj_list);
        // A new adapter is made on each call, including after a search. Its getView adds click
        // handling to rows that carry a complaint.
        adapter = new MyComplaintAdapter(mContext, this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                ConsultationClass complaint = (ConsultationClass) listView.getItemAtPosition(position);
                // Null items, such as the entry dataHandle always puts last, are returned without
                // listeners.
                if (complaint != null) {
                    final ImageView img = (ImageView) view.findViewById(R.id.img_ts_xiala);
                    final ImageView ts_detail_check = (ImageView) view.findViewById(R.id.ts_detail_check);
                    final LinearLayout xzsp_my_tsj_item = (LinearLayout) view.findViewById(R.id.xzsp_my_tsj_item);
                    final LinearLayout linear_xiala = (LinearLayout) view.findViewById(R.id.linear_xiala);
                    // The strip and the arrow icon toggle the same details panel: xzsp_my_zbj when
                    // shown and xzsp_my_zbj1 when hidden. The arrow's listener below repeats this
                    // logic, so changes must be made to both.
                    linear_xiala.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (xzsp_my_tsj_item.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                xzsp_my_tsj_item.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                xzsp_my_tsj_item.setVisibility(View.GONE);
                            }
                        }
                    });

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (xzsp_my_tsj_item.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                xzsp_my_tsj_item.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                xzsp_my_tsj_item.setVisibility(View.GONE);
                            }
                        }
                    });

                    ts_detail_check.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Details are taken from the text views in the MyComplaintView holder
                            // stored as the row's tag, not from the ConsultationClass object. The
                            // keys must match those MyComplaintDetail reads.
                            MyComplaintView mcv = (MyComplaintView) view.getTag();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("userName", mcv.getUserName().getText().toString());
                            bundle.putString("aDepName", mcv.getaDepName().getText().toString());
                            bundle.putString("title", mcv.getTitle().getText().toString());
                            bundle.putString("tel", mcv.getTel().getText().toString());
                            bundle.putString("qContent", mcv.getqContent().getText().toString());
                            bundle.putString("remark", mcv.getRemark().getText().toString());
                            bundle.putString("updateName", mcv.getUpdateName().getText().toString());
                            bundle.putString("updateTime", mcv.getUpdateTime().getText().toString());
                            intent.putExtras(bundle);
                            intent.setClass(MyComplaint.this, MyComplaintDetail.class);
                            MyComplaint.this.startActivity(intent);
                        }
                    });
                }
                return view;
            }
        };
    }

    @Override
    protected void bindData() {
        // Shows the loading state until dataHandle resets it to NONE.
        setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
        page.setPageNo(1);
        sendRequest();
        // Clearing here removes earlier rows before the page-1 results are appended by dataHandle.
        this.adapter.getList().clear();
        listView.setAdapter(this.adapter);
    }

    @Override
    protected void bindListener() {
        // The footer listener is tied to this adapter, which is why the search path calls
        // bindListener again after making a new one.
        adapter.setFooterViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRefreshItem != null) {
                    mRefreshItem.setVisible(false);
                }
                loadMoreData();
            }
        });

        tsj_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs setup in order: a new adapter, then page 1 with the title filter, then
                // listeners on the new adapter.
                queryFlag = 1;
                initViews();
                bindData();
                bindListener();
            }
        });
    }

    public void loadMoreData() {
        // Moves to the next page before sending.
        page.setPageNo(page.getPageNo() + 1);
        sendRequest();
    }

    public void back_bt(View view) {
        this.finish();
    }

    @Override
    protected void sendRequest() {
        // The title filter is added only after a search and is read from the field on every call.
        Map<String, String> paramMap = page.getPageParams();
        if (queryFlag == 1) {
            paramMap.put("title", query_num_ts.getText().toString());
        }
        // The endpoint path is the same one MyBooking uses; the myTousuApp name and
        // ConsultationClass type select complaints.
        DataDao.getInstance().requestData(mContext,
                handler,
                ResultDataMethod.LIST,
                "/business/onlinereport/personwork",
                "myTousuApp",
                paramMap,
                RequestMethod.POST,
                ConsultationClass.class,
                null,
                null);
    }

    /**
     * Empty because sendRequest names its endpoint directly.
     */
    @Override
    protected void setServicePath() {
    }

    @Override
    protected void dataHandle(Object data) {
        setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
        // On a null reply only the view state changes. The page number advanced by loadMoreData
        // stays advanced, so the next footer click asks for the page after it.
        if (data != null) {
            ResListData resData = (ResListData) data;
            // Removing the old trailing null before appending keeps one null as the last entry.
            // Example: [a, null] plus [b, c] becomes [a, b, c, null].
            if (adapter.getList().contains(null)) {
                adapter.getList().remove(null);
            }
            adapter.getList().addAll(resData.getList());
            // With the server total stored, page.hasMore sets the adapter's more flag.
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
