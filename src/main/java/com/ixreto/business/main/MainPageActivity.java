/*
 * Home screen that wires a grid of twenty tiles to their destinations and sizes every tile from
 * the screen width. onCreate inflates the layout and calls initData, which looks up each tile,
 * attaches a click listener, then sets each tile's height. The tiles fall into four kinds. Five
 * open their screen only when a stored login flag is present, and five open their screen directly.
 * Nine open PageView with a url and a title extra, and one only shows an "under construction"
 * toast. The inherited request and data hooks are left empty, so no network work starts here.
 */
package com.ixreto.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.billofrights.activity.RightsBill;
import com.ixreto.business.centerprofile.activity.CenterProfile;
import com.ixreto.business.managementguide.activity.ManagementGuide;
import com.ixreto.business.managementonline.activity.Booking;
import com.ixreto.business.managementonline.activity.Consultation;
import com.ixreto.business.mapservice.activity.MapService;
import com.ixreto.business.myquestion.activity.Complaint;
import com.ixreto.business.myquestion.activity.Review;
import com.ixreto.business.queryschedule.activity.QuerySchedule;
import com.ixreto.business.windowsphone.activity.WindowsPhone;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.db.DBUtil;

/**
 * 首页功能入口
 */
public class MainPageActivity extends ListActivity {
	// 成员变量
	private LinearLayout linear_wyzx;
	private LinearLayout linear_wyts;
	private LinearLayout linear_wyyy;
	private LinearLayout linear_wypy;
	private LinearLayout linear_qlqd;
	private LinearLayout linear_zdsx;
	private LinearLayout linear_zxjj;
	private LinearLayout linear_ckdh;
	private LinearLayout linear_xycx;
	private LinearLayout linear_jdcx;
	private LinearLayout linear_dtfw;
	private LinearLayout linear_bszn;
	private LinearLayout linear_zpxx;
	private LinearLayout linear_gjxl;
	private LinearLayout linear_fjhb;
	private LinearLayout linear_hcsk;
	private LinearLayout linear_sbcx;
	private LinearLayout linear_jtwz;
	private LinearLayout linear_gjjcx;
	private LinearLayout linear_ypyd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initData, because findViewById only finds views in the
		// inflated layout; reversing the order would return null and crash on the first
		// setOnClickListener.
		setContentView(R.layout.xzsp_sy);
		initData();
	}

	/**
	 * This screen fetches nothing, so the service path, listener, data, request and response hooks
	 * stay no-ops, and all setup lives in initData.
	 */
	@Override
	protected void setServicePath() {

	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	protected void bindData() {

	}

	@Override
	protected void sendRequest() {

	}

	@Override
	protected void dataHandle(Object obj) {

	}

	/**
	 * 初始化组件数据
	 */
	private void initData() {
		// Every id must exist in xzsp_sy. A missing one leaves its field null, and the later
		// setOnClickListener or getLayoutParams call throws.
		linear_wyzx = (LinearLayout) findViewById(R.id.linear_wyzx); // 我要咨询
		linear_wyts = (LinearLayout) findViewById(R.id.linear_wyts); // 我要投诉
		linear_wyyy = (LinearLayout) findViewById(R.id.linear_wyyy); // 自助预约
		linear_wypy = (LinearLayout) findViewById(R.id.linear_wypy); // 满意度评议
		linear_qlqd = (LinearLayout) findViewById(R.id.linear_qlqd); // 权利清单
		linear_zdsx = (LinearLayout) findViewById(R.id.linear_zdsx); // 重点事项办理状态
		linear_zxjj = (LinearLayout) findViewById(R.id.linear_zxjj); // 中心简介
		linear_ckdh = (LinearLayout) findViewById(R.id.linear_ckdh); // 窗口导航
		linear_xycx = (LinearLayout) findViewById(R.id.linear_xycx); // 信用查询
		linear_jdcx = (LinearLayout) findViewById(R.id.linear_jdcx); // 进度查询
		linear_dtfw = (LinearLayout) findViewById(R.id.linear_dtfw); // 地图服务
		linear_bszn = (LinearLayout) findViewById(R.id.linear_bszn); // 办事指南
		linear_zpxx = (LinearLayout) findViewById(R.id.linear_zpxx); // 招聘信息
		linear_gjxl = (LinearLayout) findViewById(R.id.linear_gjxl); // 公交线路
		linear_fjhb = (LinearLayout) findViewById(R.id.linear_fjhb); // 飞机航班
		linear_hcsk = (LinearLayout) findViewById(R.id.linear_hcsk); // 火车时刻
		linear_sbcx = (LinearLayout) findViewById(R.id.linear_sbcx); // 社保查询
		linear_jtwz = (LinearLayout) findViewById(R.id.linear_jtwz); // 交通违章
		linear_gjjcx = (LinearLayout) findViewById(R.id.linear_gjjcx); // 公积金查询
		linear_ypyd = (LinearLayout) findViewById(R.id.linear_ypyd); // 药品药店
		// Login gate used by five tiles (consultation, complaint, booking, review and progress
		// query): the target opens only when DBUtil.getFileName(mContext, "logined") returns
		// exactly the string "logined". Any other value, including null, since equals is called on
		// the literal, shows a short toast asking the user to log in, and nothing opens.
		linear_wyzx.setOnClickListener(new View.OnClickListener() { // 我要咨询
					@Override
					public void onClick(View arg0) {
						if ("logined".equals(DBUtil.getFileName(mContext,
								"logined"))) {
							MainPageActivity.this.startActivity(new Intent(
									MainPageActivity.this, Consultation.class));
						} else {
							Toast.makeText(mContext, "你还没有登录,请先登录！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		linear_wyts.setOnClickListener(new View.OnClickListener() { // 我要投诉
					@Override
					public void onClick(View arg0) {
						// Same login gate as the consultation tile, leading to the complaint
						// screen.
						if ("logined".equals(DBUtil.getFileName(mContext,
								"logined"))) {
							MainPageActivity.this.startActivity(new Intent(
									MainPageActivity.this, Complaint.class));
						} else {
							Toast.makeText(mContext, "你还没有登录,请先登录！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		linear_wyyy.setOnClickListener(new View.OnClickListener() { // 自助预约
					@Override
					public void onClick(View arg0) {
						// Same login gate, leading to the booking screen.
						if ("logined".equals(DBUtil.getFileName(mContext,
								"logined"))) {
							MainPageActivity.this.startActivity(new Intent(
									MainPageActivity.this, Booking.class));
						} else {
							Toast.makeText(mContext, "你还没有登录,请先登录！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		linear_wypy.setOnClickListener(new View.OnClickListener() { // 满意度评议
					@Override
					public void onClick(View arg0) {

						// Same login gate, leading to the review screen.
						if ("logined".equals(DBUtil.getFileName(mContext,
								"logined"))) {
							MainPageActivity.this.startActivity(new Intent(
									MainPageActivity.this, Review.class));
						} else {
							Toast.makeText(mContext, "你还没有登录,请先登录！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		// Opens without any login check, like the center profile, window navigation, map and guide
		// tiles.
		linear_qlqd.setOnClickListener(new View.OnClickListener() { // 权利清单
					@Override
					public void onClick(View arg0) {
						MainPageActivity.this.startActivity(new Intent(
								MainPageActivity.this, RightsBill.class));

					}
				});
		// Placeholder tile: it only shows a toast and never navigates.
		linear_zdsx.setOnClickListener(new View.OnClickListener() { // 重点事项办理状态
					@Override
					public void onClick(View arg0) {
						Toast.makeText(mContext, "该功能正在建设中！",
								Toast.LENGTH_SHORT).show();
					}
				});
		linear_zxjj.setOnClickListener(new View.OnClickListener() { // 中心简介
					@Override
					public void onClick(View arg0) {
						MainPageActivity.this.startActivity(new Intent(
								MainPageActivity.this, CenterProfile.class));

					}
				});
		linear_ckdh.setOnClickListener(new View.OnClickListener() { // 窗口导航
					@Override
					public void onClick(View arg0) {
						MainPageActivity.this.startActivity(new Intent(
								MainPageActivity.this, WindowsPhone.class));

					}
				});
		linear_xycx.setOnClickListener(new View.OnClickListener() { // 信用查询

					@Override
					public void onClick(View v) {
						// Web tiles build an Intent for PageView with two extras. PageView reads
						// them by the exact keys "url" and "title", so renaming a key on either
						// side leaves that extra null there.
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://xycx.klmy.gov.cn/WEB/CreditNet/QY/qy_gzcx.aspx");
						intent.putExtra("title", "信用查询");
						startActivity(intent);

					}
				});
		linear_jdcx.setOnClickListener(new View.OnClickListener() { // 进度查询
					@Override
					public void onClick(View arg0) {
						// Same login gate, leading to the progress query screen.
						if ("logined".equals(DBUtil.getFileName(mContext,
								"logined"))) {
							MainPageActivity.this.startActivity(new Intent(
									MainPageActivity.this, QuerySchedule.class));
						} else {
							Toast.makeText(mContext, "你还没有登录,请先登录！",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		linear_dtfw.setOnClickListener(new View.OnClickListener() { // 地图服务
					@Override
					public void onClick(View arg0) {
						// Opens the map screen directly, with no login check.
						MainPageActivity.this.startActivity(new Intent(
								MainPageActivity.this, MapService.class));

					}
				});
		linear_bszn.setOnClickListener(new View.OnClickListener() { // 办事指南
					@Override
					public void onClick(View v) {
						// Opens the service guide directly; this is the ManagementGuide activity,
						// not the phone-layout ManagementGuideM.
						MainPageActivity.this.startActivity(new Intent(
								MainPageActivity.this, ManagementGuide.class));

					}
				});
		linear_zpxx.setOnClickListener(new View.OnClickListener() { // 招聘信息
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url", "http://www.klmyrc.com/wap/");
						intent.putExtra("title", "招聘信息");
						startActivity(intent);

					}
				});
		linear_ypyd.setOnClickListener(new View.OnClickListener() { // 药品药店
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://www.klmy.gov.cn/citizen/bmxx/cyxx/Pages/ypydcx.aspx");
						intent.putExtra("title", "药品药店");
						startActivity(intent);

					}
				});
		linear_gjxl.setOnClickListener(new View.OnClickListener() { // 公交线路
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url", "http://ibus.klmytdt.com");
						intent.putExtra("title", "公交线路");
						startActivity(intent);

					}
				});
		linear_fjhb.setOnClickListener(new View.OnClickListener() { // 飞机航班
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://touch.qunar.com/h5/flight/");
						intent.putExtra("title", "飞机航班");
						startActivity(intent);

					}
				});
		linear_hcsk.setOnClickListener(new View.OnClickListener() { // 火车时刻
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://www.12306.cn/mormhweb/");
						intent.putExtra("title", "火车时刻");
						startActivity(intent);

					}
				});
		linear_sbcx.setOnClickListener(new View.OnClickListener() { // 社保查询
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://203.0.113.10:9999/xjwssb/login.jsp");
						intent.putExtra("title", "社保查询");
						startActivity(intent);

					}
				});
		linear_jtwz.setOnClickListener(new View.OnClickListener() { // 交通违章
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://www.jiazhao.com/weizhang/xinjiang/kelamayi/");
						intent.putExtra("title", "交通违章");
						startActivity(intent);

					}
				});
		linear_gjjcx.setOnClickListener(new View.OnClickListener() { // 公积金查询
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainPageActivity.this,
								PageView.class);
						intent.putExtra("url",
								"http://www.klmygjj.com/query_mbr/index.asp");
						intent.putExtra("title", "公积金查询");
						startActivity(intent);

					}
				});
		// 动态获得屏幕尺寸宽度来适应组件显示

		// 1.获得窗口大小信息
		DisplayMetrics metric = new DisplayMetrics();
		// getMetrics fills the metric with the current display size in pixels, so widthPixels
		// follows the orientation in effect when the activity is created.
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Reused as the tile height: the next step makes it (width - 3) / 4 with integer division.
		// For example, 1080 px gives 1077 / 4 = 269 px, and 720 px gives 717 / 4 = 179 px. It is
		// computed once per onCreate.
		int width = metric.widthPixels; // 窗口宽度
		// 2.设置窗口大小信息
		width = (width - 3) / 4;

		// Heights are written straight into each tile's existing LayoutParams during onCreate,
		// before the first layout pass, so no requestLayout call is needed. Only the height
		// changes, and all twenty tiles get the same value; widths still come from the layout
		// file.
		linear_gjjcx.getLayoutParams().height=width;  //公积金查询
		linear_jtwz.getLayoutParams().height=width;   //交通违章
		linear_sbcx.getLayoutParams().height=width;   //社保查询
		linear_hcsk.getLayoutParams().height=width;   //火车时刻
		linear_fjhb.getLayoutParams().height=width;   //飞机航班
		linear_gjxl.getLayoutParams().height=width;   //公交线路
		linear_ypyd.getLayoutParams().height=width;   //药品药店
		linear_zpxx.getLayoutParams().height=width;   //招聘信息
		linear_bszn.getLayoutParams().height=width;   //办事指南
		linear_dtfw.getLayoutParams().height=width;   //地图服务
		linear_jdcx.getLayoutParams().height=width;   //进度查询
		linear_wyzx.getLayoutParams().height=width;   //我要咨询
		linear_wyts.getLayoutParams().height=width;   //我要投诉
		linear_wyyy.getLayoutParams().height=width;   //自助预约
		linear_wypy.getLayoutParams().height=width;   //满意度评议
		linear_qlqd.getLayoutParams().height=width;   //权利清单
		linear_zdsx.getLayoutParams().height=width;   //重点事项办理状态
		linear_zxjj.getLayoutParams().height=width;   //中心简介
		linear_ckdh.getLayoutParams().height=width;   //窗口导航
		linear_xycx.getLayoutParams().height=width;   //信用查询


	}

}
