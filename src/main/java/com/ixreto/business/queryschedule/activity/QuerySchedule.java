/*
 * Progress-query form. The user types an accept number, a certificate number or both, and the
 * button posts them to the queryBusiness list service under /business/onlinereport/personwork.
 * onCreate sets the layout and calls bindData before bindListener, because the listener is
 * attached to the button that bindData looks up. When dataHandle gets non-null data, the values
 * that were actually sent are handed on to QueryScheduleList, which runs the same query again to
 * fill its list.
 */
package com.ixreto.business.queryschedule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.myquestion.entity.AcceptReviewDto;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.StringUtil;

import java.util.Map;

public class QuerySchedule extends ListActivity {

    private TextView top_tv;// 上侧标题
    private Button jdcx_query; // 查询按钮
    private EditText num_bj; // 编号输入框
    private EditText num_ID; // 证件号输入框
    /**
     * Supplies the paging parameters that sendRequest extends with the two query fields.
     */
    private Page page = new Page(999); // 分页
    /**
     * Written in sendRequest before the request is made, and read back in dataHandle when the
     * values are forwarded.
     */
    private Map<String, String> queried; // 查询时的条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_jdcx);

        top_tv = (TextView) this.findViewById(R.id.top_tv);
        top_tv.setText("进度查询");

        // The order matters: bindListener dereferences jdcx_query, which is still null until
        // bindData has run.
        bindData();
        bindListener();
    }

    // 返回
    public void back_bt(View v) {
        this.finish();
    }

    /**
     * Left empty; sendRequest passes the service path and method name directly.
     */
    @Override
    protected void setServicePath() {

    }

    @Override
    protected void bindData() {
        num_bj = (EditText) this.findViewById(R.id.num_bj);
        num_ID = (EditText) this.findViewById(R.id.num_ID);
        jdcx_query = (Button) this.findViewById(R.id.jdcx_query);
    }

    @Override
    protected void bindListener() {
        jdcx_query.setOnClickListener(new View.OnClickListener() { // 根据受理编号或证件号查询
            @Override
            public void onClick(View arg0) {
                // The toast appears only when both fields are empty as judged by
                // StringUtil.isEmpty. For example, a typed accept number with an empty certificate
                // field still sends, with decNo set to an empty string.
                if (StringUtil.isEmpty(num_bj.getText().toString())
                        && StringUtil.isEmpty(num_ID.getText().toString())) {
                    Toast.makeText(mContext, "请输入办件编号或证件号！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    sendRequest();
                }
            }
        });
    }

    @Override
    protected void sendRequest() {
        Map<String, String> params = page.getPageParams();
        params.put("acceptNo", num_bj.getText().toString());
        params.put("decNo", num_ID.getText().toString());
        queried = params;

        // Posts the map as a LIST request typed with AcceptReviewDto.class. QueryScheduleList
        // repeats this exact call with the forwarded values.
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
        // Only a null result counts as no match; the records themselves are not inspected before
        // the list screen opens.
        if (null == data) {
            Toast.makeText(mContext, "没有查询到该办件编号或证件号的进度！",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The text that was queried is passed on, even if the fields were edited meanwhile.
            bundle.putString("num_bj", queried.get("acceptNo"));
            bundle.putString("num_ID", queried.get("decNo"));
            intent.putExtras(bundle);
            // The extras keys num_bj and num_ID must match the names that
            // QueryScheduleList.initViews reads with getStringExtra.
            intent.setClass(this, QueryScheduleList.class);
            startActivity(intent);
        }
    }

}
