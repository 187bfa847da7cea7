/*
 * Shows one complaint from the eight strings MyComplaint places in the Intent, and lets two header
 * rows expand or collapse the remark and content sections. onCreate sets the layout and title
 * before initData, which looks up views in that layout. The update time and update name are shown
 * only when the remark is not empty.
 */
package com.ixreto.business.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.sdk.util.StringUtil;

public class MyComplaintDetail extends Activity {
    private TextView top_tv;
    private TextView userName;
    private TextView aDepName;
    private TextView qContent;
    private TextView remark;
    private TextView updateTime;
    private TextView updateName;
    private TextView title;
    private TextView tel;
    private LinearLayout linear_wdts_rep;
    private LinearLayout linear_wdts_con;
    private LinearLayout linear_remark;
    private LinearLayout linear_qContent;
    private ImageView img_remark;
    private ImageView img_qContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_my_tsj_detail);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("我的投诉件");
        initData();
    }

    public void back_bt(View view) {
        this.finish();
    }

    /**
     * Extra keys must match the ones MyComplaint writes. The title text goes to the view with id
     * ts_title, not an id named title.
     */
    private void initData(){
        Intent intent = getIntent();
        img_qContent  = (ImageView) findViewById(R.id.img_qContent);
        img_remark  = (ImageView) findViewById(R.id.img_remark);
        title = (TextView) findViewById(R.id.ts_title);
        userName = (TextView) findViewById(R.id.userName);
        tel = (TextView) findViewById(R.id.tel);
        aDepName = (TextView) findViewById(R.id.aDepName);
        qContent = (TextView) findViewById(R.id.qContent);
        remark = (TextView) findViewById(R.id.remark);
        updateTime = (TextView) findViewById(R.id.updateTime);
        updateName = (TextView) findViewById(R.id.updateName);
        linear_remark = (LinearLayout) findViewById(R.id.linear_remark);
        linear_qContent = (LinearLayout) findViewById(R.id.linear_qContent);
        linear_wdts_rep = (LinearLayout) findViewById(R.id.linear_wdts_rep);
        linear_wdts_con = (LinearLayout) findViewById(R.id.linear_wdts_con);
        title.setText(intent.getStringExtra("title"));
        userName.setText(intent.getStringExtra("userName"));
        aDepName.setText(intent.getStringExtra("aDepName"));
        qContent.setText(intent.getStringExtra("qContent"));
        tel.setText(intent.getStringExtra("tel"));
        // Update fields are tied to the remark: an empty remark blanks both even if updateTime and
        // updateName were sent, while a non-empty remark shows both.
        if(StringUtil.isEmpty(intent.getStringExtra("remark"))){
            updateTime.setText("");
            updateName.setText("");
        }else{
            updateTime.setText(intent.getStringExtra("updateTime"));
            updateName.setText(intent.getStringExtra("updateName"));
        }


        remark.setText(intent.getStringExtra("remark"));

        // The rep row toggles the remark section, and the con row below toggles the content
        // section. Each shows xzsp_my_zbj when open and xzsp_my_zbj1 when closed.
        linear_wdts_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_remark.getVisibility() == View.GONE) {
                    img_remark.setImageResource(R.drawable.xzsp_my_zbj);
                    linear_remark.setVisibility(View.VISIBLE);

                } else {
                    img_remark.setImageResource(R.drawable.xzsp_my_zbj1);
                    linear_remark.setVisibility(View.GONE);
                }
            }
        });

        linear_wdts_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starting visibility comes from the layout, so the first tap opens the
                // content section only if the layout starts it as GONE.
                if (linear_qContent.getVisibility() == View.GONE) {
                    img_qContent.setImageResource(R.drawable.xzsp_my_zbj);
                    linear_qContent.setVisibility(View.VISIBLE);

                } else {
                    img_qContent.setImageResource(R.drawable.xzsp_my_zbj1);
                    linear_qContent.setVisibility(View.GONE);
                }
            }
        });
    }

}
