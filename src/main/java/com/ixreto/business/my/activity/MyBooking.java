/*
 * Lists the user's appointments page by page and opens a chosen one in MyBookingDetail. onCreate
 * runs initViews, bindData and bindListener in that order: initViews builds the adapter the other
 * two use, bindData restarts at page 1 and attaches the emptied list, and bindListener wires the
 * footer and the search button. Every request goes out through sendRequest, and its result comes
 * back to dataHandle, which appends the rows and keeps a single null entry at the end of the list.
 * After the search button is pressed, all three steps run again and every later request also
 * carries the search field's text as businessId.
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
import com.ixreto.business.my.adapter.MyBookingAdapter;
import com.ixreto.business.my.entity.Appoint;
import com.ixreto.business.my.view.MyBookingView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.util.Map;

public class MyBooking extends ListActivity {
    private ListView listView;
    private MyBookingAdapter adapter;
    /**
     * Paging state shared by the whole screen: bindData resets it to page 1, loadMoreData advances
     * it, and dataHandle stores the server total and steps back one page after a null reply.
     */
    private Page page = new Page(100);
    private EditText query_num_yy;
    /**
     * Stays 0 until the search button is pressed. Nothing here sets it back, so once it is 1 every
     * later request, including load-more, adds businessId.
     */
    private int queryFlag = 0;
    private TextView top_tv;
    private ImageView query_yy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_my_yyj);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("我的预约件");
        initViews();
        bindData();
        bindListener();
    }

    public void back_bt(View view) {
        this.finish();
    }

    @Override
    public void initViews() {
        super.initViews();
        query_yy = (ImageView) findViewById(R.id.query_yy);
        query_num_yy = (EditText) findViewById(R.id.query_num_yy);
        listView = (ListView) findViewById(R.id.xzsp_my_yyj_list);
        // Each call creates a new adapter, which the search path relies on. getView adds per-row
        // click handling on top of the row the superclass builds.
        adapter = new MyBookingAdapter(mContext, this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                // A null item skips all of the wiring below. dataHandle always ends the list with
                // a null entry, so that last row gets no listeners.
                Appoint appoint =
                        (Appoint) listView.getItemAtPosition(position);
                if (appoint != null) {
                    final ImageView img = (ImageView) view.findViewById(R.id.img_wyyy_xiala);
                    final ImageView img_wyyy_look = (ImageView) view.findViewById(R.id.img_wyyy_look);
                    final LinearLayout linear_wyyy = (LinearLayout) view.findViewById(R.id.linear_wyyy);
                    final LinearLayout linear_xiala = (LinearLayout) view.findViewById(R.id.linear_xiala);
                    // The header strip and the arrow icon toggle the same panel.
                    // setOnClickListener replaces whatever listener a recycled row view had
                    // before.
                    linear_xiala.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An open panel shows xzsp_my_zbj and a closed one shows xzsp_my_zbj1.
                            // The arrow's listener below must keep the same pairing.
                            if (linear_wyyy.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                linear_wyyy.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                linear_wyyy.setVisibility(View.GONE);
                            }
                        }
                    });

                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (linear_wyyy.getVisibility() == View.GONE) {
                                img.setImageResource(R.drawable.xzsp_my_zbj);
                                linear_wyyy.setVisibility(View.VISIBLE);
                            } else {
                                img.setImageResource(R.drawable.xzsp_my_zbj1);
                                linear_wyyy.setVisibility(View.GONE);
                            }
                        }
                    });

                    img_wyyy_look.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's tag is read as a MyBookingView holder, so the detail
                            // screen receives the text the row displays, not fields of the
                            // Appoint. The nine bundle keys must match the ones MyBookingDetail
                            // reads.
                            MyBookingView mbv = (MyBookingView) view.getTag();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("appointName", mbv.getAppointName().getText().toString());
                            bundle.putString("serviceName", mbv.getServiceName().getText().toString());
                            bundle.putString("opinion", mbv.getOpinion().getText().toString());
                            bundle.putString("moble", mbv.getMoble().getText().toString());
                            bundle.putString("updateTime", mbv.getUpdateTime().getText().toString());
                            bundle.putString("appTime", mbv.getAppTime().getText().toString());
                            bundle.putString("depName", mbv.getDepName().getText().toString());
                            bundle.putString("updateName", mbv.getUpdateName().getText().toString());
                            bundle.putString("remark", mbv.getRemark().getText().toString());
                            intent.putExtras(bundle);
                            intent.setClass(MyBooking.this, MyBookingDetail.class);
                            MyBooking.this.startActivity(intent);
                        }
                    });
                }
                return view;
            }
        };
    }

    @Override
    protected void bindData() {
        // Shows the loading state. dataHandle switches it back to NONE when a reply arrives.
        setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
        page.setPageNo(1);
        sendRequest();
        // Emptying the list and attaching the adapter again drops any rows from before a search.
        // dataHandle appends page 1 to this same list.
        this.adapter.getList().clear();
        listView.setAdapter(this.adapter);

    }

    @Override
    protected void bindListener() {
        this.adapter.setFooterViewOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mRefreshItem comes from the base class and may be null, hence the check before
                // hiding it.
                if (mRefreshItem != null) {
                    mRefreshItem.setVisible(false);
                }
                loadMoreData();
            }
        });

        query_yy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initViews makes a new adapter, and bindData restarts at page 1 with the filter.
                // bindListener must run again because the footer listener was set on the old
                // adapter.
                queryFlag = 1;
                initViews();
                bindData();
                bindListener();
            }
        });
    }

    public void loadMoreData() {
        // The page number is advanced before sending, so sendRequest asks for the next page.
        // Example: on page 2 a footer click asks for page 3, and a null reply makes dataHandle
        // return to 2.
        this.page.setPageNo(this.page.getPageNo() + 1);
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        // Starts from the Page's own parameters and adds businessId only after a search. The field
        // is read on every call, so editing it after searching changes what later pages ask for.
        Map<String, String> paramMap = this.page.getPageParams();
        if (queryFlag == 1) {
            paramMap.put("businessId", query_num_yy.getText().toString());
        }
        // Posts to the personwork endpoint under the myYuyueApp name. It asks for a list result of
        // Appoint and reports back through handler.
        DataDao.getInstance()
                .requestData(mContext,
                        handler,
                        ResultDataMethod.LIST,
                        "/business/onlinereport/personwork",
                        "myYuyueApp",
                        paramMap,
                        RequestMethod.POST,
                        Appoint.class,
                        null,
                        null);
    }

    /**
     * Left empty because sendRequest passes its endpoint directly.
     */
    @Override
    protected void setServicePath() {
    }

    @Override
    protected void dataHandle(Object data) {
        setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
        // A null response clears the loading state and leaves the list untouched. The page number
        // advanced by loadMoreData is rolled back, so the next footer click asks for it again.
        if (data != null) {
            ResListData resData = (ResListData) data;
            // The previous trailing null is removed before appending, so exactly one null remains
            // and it stays last. Example: [a, b, null] plus a page [c] becomes [a, b, c, null].
            if (adapter.getList().contains(null)) {
                adapter.getList().remove(null);
            }
            adapter.getList().addAll(resData.getList());
            // After the server total is stored, page.hasMore decides the adapter's more flag.
            page.setTotalCount(resData.getTotal());

            if (page.hasMore()) {
                adapter.setHaveMore(true);
            } else {
                adapter.setHaveMore(false);
            }
            // Re-adds the trailing null that the next reply removes. getView treats it as a row
            // with no item.
            adapter.getList().add(null);
            adapter.notifyDataSetChanged();
        } else if (page.getPageNo() > 1) {
            page.setPageNo(page.getPageNo() - 1);
        }
    }
}
