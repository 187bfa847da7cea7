/*
 * Shows one appointment from the nine strings MyBooking places in the Intent, and lets two header
 * rows expand or collapse their sections. onCreate sets the layout and the title first, because
 * initData looks up views in that layout. The update time and update name appear only when the
 * remark is not empty; otherwise both are blanked.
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

public class MyBookingDetail extends Activity {
    private TextView top_tv;
    private TextView appointName;
    private TextView serviceName;
    private TextView opinion;
    private TextView moble;
    private TextView  updateTime;
    private TextView  appTime;
    private TextView  depName;
    private TextView  updateName;
    private TextView  remark;
    private LinearLayout linear_wdyy_rep;
    private LinearLayout linear_wdyy_con;
    private LinearLayout linear_yy_opinion;
    private LinearLayout linear_yy_remark;
    private ImageView img_yy_opinion;
    private ImageView img_yy_remark;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xzsp_my_yyj_detail);
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_tv.setText("我的预约件");
        initData();
    }

    /**
     * The extra keys read here must match the ones MyBooking writes. A key that is absent makes
     * getStringExtra return null for that field.
     */
    private void initData(){
        Intent intent = getIntent();
        appointName = (TextView) findViewById(R.id.appointName);
        serviceName = (TextView) findViewById(R.id.serviceName);
        opinion = (TextView) findViewById(R.id.opinion);
        moble = (TextView) findViewById(R.id.moble);
        updateTime = (TextView) findViewById(R.id.updateTime);
        appTime = (TextView) findViewById(R.id.appTime);
        depName = (TextView) findViewById(R.id.depName);
        updateName = (TextView) findViewById(R.id.updateName);
        remark = (TextView) findViewById(R.id.remark);
        linear_yy_remark = (LinearLayout) findViewById(R.id.linear_yy_remark);
        linear_yy_opinion = (LinearLayout) findViewById(R.id.linear_yy_opinion);
        linear_wdyy_rep = (LinearLayout) findViewById(R.id.linear_wdyy_rep);
        linear_wdyy_con = (LinearLayout) findViewById(R.id.linear_wdyy_con);
        img_yy_remark  = (ImageView) findViewById(R.id.img_yy_remark);
        img_yy_opinion  = (ImageView) findViewById(R.id.img_yy_opinion);
        appointName.setText(intent.getStringExtra("appointName"));
        serviceName.setText(intent.getStringExtra("serviceName"));
        opinion.setText(intent.getStringExtra("opinion"));
        moble.setText(intent.getStringExtra("moble"));
        appTime.setText(intent.getStringExtra("appTime"));
        depName.setText(intent.getStringExtra("depName"));
        remark.setText(intent.getStringExtra("remark"));
        // The update fields depend on the remark. For example, a remark of "" leaves both update
        // fields blank even if updateTime was sent, while any non-empty remark shows both.
        if(StringUtil.isEmpty(intent.getStringExtra("remark"))){
            updateTime.setText("");
            updateName.setText("");
        }else{
            updateTime.setText(intent.getStringExtra("updateTime"));
            updateName.setText(intent.getStringExtra("updateName"));
        }

        // The con row toggles the remark section and its icon. The setup is the same as for the
        // opinion section below: xzsp_my_zbj when open and xzsp_my_zbj1 when closed.
        linear_wdyy_con.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_yy_remark.getVisibility() == View.GONE) {
                    img_yy_remark.setImageResource(R.drawable.xzsp_my_zbj);
                    linear_yy_remark.setVisibility(View.VISIBLE);

                } else {
                    img_yy_remark.setImageResource(R.drawable.xzsp_my_zbj1);
                    linear_yy_remark.setVisibility(View.GONE);
                }
            }
        });

        // The rep row controls the opinion section. Its starting visibility comes from the layout,
        // so the first tap opens it if the layout starts it as GONE.
        linear_wdyy_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linear_yy_opinion.getVisibility() == View.GONE) {
                    img_yy_opinion.setImageResource(R.drawable.xzsp_my_zbj);
                    linear_yy_opinion.setVisibility(View.VISIBLE);

                } else {
                    img_yy_opinion.setImageResource(R.drawable.xzsp_my_zbj1);
                    linear_yy_opinion.setVisibility(View.GONE);
                }
            }
        });
    }

    public void back_bt(View view) {
        this.finish();
    }
}
