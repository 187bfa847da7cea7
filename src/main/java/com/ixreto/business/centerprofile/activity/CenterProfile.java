/*
 * Shows a title and one block of text fetched from the server as a plain string. onCreate finds
 * the content view before it sends the request, and dataHandle writes the reply into that view
 * once it arrives.
 */
package com.ixreto.business.centerprofile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;

/**
 * 中心简介
 * <p>
 */
public class CenterProfile extends ListActivity {
    private TextView top_tv;//标题
    private TextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_zxjj);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("中心简介");
        // bindData must come before sendRequest so that content is set by the time dataHandle uses
        // it.
        this.bindData();
        this.sendRequest();
    }

    public void back_bt(View view){
        this.finish();
    }
    @Override
    protected void setServicePath() {

    }

    @Override
    protected void sendRequest() {
        DataDao.getInstance().requestData(mContext,handler, ResultDataMethod.STRING,"/business/onlinereport/applylist","centerSummary",null, RequestMethod.POST,null,null,null);
    }

    @Override
    protected void bindData() {
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    protected void dataHandle(Object data) {
                if(data!=null) {
                    String text = data.toString();
                    // The reply can carry the two-character sequence backslash plus t instead of a
                    // tab. The regex matches that literal pair and swaps in a real tab, so text
                    // such as a\tb shows a tab between a and b.
                    if (text.contains("\\t")) {
                        text = text.replaceAll("\\\\t", "\t");
                    }
                    content.setText(text);
                }
    }

}
