/*
 * Builds the "my" tab: a grid of entries for consultations, complaints, bookings, the account and
 * three case lists, plus an app update check and an exit button. onCreate first posts
 * versionChange to get the server's version string, then binds views and listeners. dataHandle
 * compares that reply with the installed versionName and reveals flag_update on a mismatch. The
 * update entry later reads that flag's visibility to choose between UpdateManager and a "latest
 * version" toast. Each content entry opens its screen only when DBUtil's stored flag reads
 * "logined", and otherwise shows a login prompt.
 */
package com.ixreto.business.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.my.activity.Handled;
import com.ixreto.business.my.activity.Handling;
import com.ixreto.business.my.activity.MyAccount;
import com.ixreto.business.my.activity.MyBooking;
import com.ixreto.business.my.activity.MyComplaint;
import com.ixreto.business.my.activity.MyConsultation;
import com.ixreto.business.my.activity.TobeHandled;
import com.ixreto.business.updatamanage.UpdateManager;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */
public class MainMy extends ListActivity {

	private LinearLayout my_account;
	private LinearLayout linear_dbl;
	private LinearLayout linear_bbz;
	private LinearLayout linear_ybj;
	private LinearLayout linear_tc;
	private LinearLayout my_zx;
	private LinearLayout my_ts;
	private LinearLayout my_yy;
	private LinearLayout my_update;
	private TextView flag_update;
	private String userId;
	private String userType;
	
	private PackageManager manager;
	private AlertDialog.Builder exitDialog = null;
	private UpdateManager mUpdateManager;
	private Dialog noticeDialog;
	// 记录请求状态
	private int appflag = 0;
	private PackageInfo info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_my);
		requestServerVersion();

		bindData();
		bindListener();

	}
	
	// 请求服务端最新版本号
	private void requestServerVersion() {
			// Set before posting so that dataHandle treats non-null data as the version reply;
			// nothing in this class resets it.
			appflag = 1;
			Map<String, String> params = new HashMap<String, String>();
			params.put("size", "1");
			DataDao.getInstance().requestData(MainMy.this,
					handler, ResultDataMethod.STRING,
					"/business/onlinereport/login", "versionChange",
					params, RequestMethod.POST, null, null, null);
		
		
	}

	@Override
	protected void bindData() {
		linear_dbl=(LinearLayout)findViewById(R.id.linear_dbl);
		linear_bbz=(LinearLayout)findViewById(R.id.linear_bbz);
		linear_ybj=(LinearLayout)findViewById(R.id.linear_ybj);
		linear_tc=(LinearLayout)findViewById(R.id.linear_tc);
		my_zx = (LinearLayout) findViewById(R.id.my_zx);
		my_ts = (LinearLayout) findViewById(R.id.my_ts);
		my_yy = (LinearLayout) findViewById(R.id.my_yy);
		my_account = (LinearLayout) findViewById(R.id.my_account);
		my_update = (LinearLayout) findViewById(R.id.my_update);
		flag_update = (TextView) findViewById(R.id.flag_update);
		
		
		// Sets each of the four case tiles' height to a quarter of the screen width after taking
		// off 3 pixels. For example, a 1080-pixel screen gives (1080-3)/4 = 269 with integer
		// division.
		DisplayMetrics Metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(Metric);
		int width = Metric.widthPixels;
		width=(width-3)/4;
		
		linear_dbl.getLayoutParams().height=width;
		linear_bbz.getLayoutParams().height=width;
		linear_ybj.getLayoutParams().height=width;
		linear_tc.getLayoutParams().height=width;

	}

	@Override
	protected void bindListener() {
		my_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is visible only when the server version differs from the installed one.
				if (flag_update.getVisibility() == View.VISIBLE) {
					// UpdateManager.checkUpdateInfo takes over from here; this listener only
					// decides whether to call it.
					mUpdateManager = new UpdateManager(mContext);
					mUpdateManager.checkUpdateInfo();
				} else {
					Toast.makeText(MainMy.this, "已经是最新版本了！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		my_zx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every entry below repeats this check against the stored flag, so a logout in
				// MainActivity, which writes "nologin", blocks them all on the next click.
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							MainMy.this, MyConsultation.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		my_ts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							MainMy.this, MyComplaint.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		my_yy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							MainMy.this, MyBooking.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}

			}
		});
		my_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					Intent intent=new Intent();  
					intent.setClass(MainMy.this,MyAccount.class);  
					startActivity(intent); 
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		linear_dbl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							MainMy.this, TobeHandled.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		linear_bbz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							 MainMy.this, Handling.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		linear_ybj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(mContext, "logined"))){
					startActivity(new Intent(
							 MainMy.this, Handled.class));
				}else{
					Toast.makeText(mContext, "你还没有登录,请先登录！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		linear_tc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A new builder and dialog are created on each tap.
				exitDialog = new AlertDialog.Builder(MainMy.this).setTitle("确定退出吗？");
					exitDialog.setNeutralButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// System.exit(0) ends the whole process at once, without finishing
								// the activities one by one.
								System.exit(0);
							}
						});
					exitDialog.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							// Empty handler: the button only dismisses the dialog.
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					noticeDialog = exitDialog.create();
					// Touching outside does not close it, though the back key still can.
					noticeDialog.setCanceledOnTouchOutside(false);
					noticeDialog.show();
			}
		});

	}

	@Override
	protected void sendRequest() {
	}

	@Override
	protected void setServicePath() {

	}

	@Override
	protected void dataHandle(Object data) {

		if (data != null) {
			// Keeps data from other requests out of the comparison. Since appflag is never reset,
			// every later non-null data also goes through it.
			if (appflag == 1) {
				manager = getPackageManager();
				
				try {
					// Flags 0 asks for the basic package info, which includes versionName.
					info = manager.getPackageInfo(this.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				String versionName = info.versionName;
				// equals on the installed string is true only when data is a String with exactly
				// the same text. For example, "1.2" against "1.2" keeps the flag hidden, while
				// "1.3" or "1.2 " shows it. A matching reply never hides a flag that is already
				// visible.
				if (!versionName.equals(data)) {
					flag_update.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
