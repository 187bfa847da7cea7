/*
 * Shows one service's details across three tabs and starts the related online actions. On start,
 * and whenever a tab is chosen, bindData sends the content request or the materials request,
 * picked by bs_type, and dataHandle fills the views from the reply. The first content reply chains
 * straight into a materials request, guarded by sbFlag, so both the text fields and the materials
 * summary string get filled without a tab click. bs_type and nextFlag are shared between the click
 * handlers and dataHandle, and together they decide how the next reply is read. The three icon
 * buttons check a stored login marker first and show a login prompt otherwise.
 */
package com.ixreto.business.managementguide.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.login.activity.LoginActivity;
import com.ixreto.business.managementguide.adapter.ManageGCAdapter;
import com.ixreto.business.managementguide.entity.ServiceItems;
import com.ixreto.business.managementonline.activity.Booking;
import com.ixreto.business.managementonline.activity.Consultation;
import com.ixreto.business.managementonline.activity.ManageOnline;
import com.ixreto.business.managementonline.entity.Attachdto;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.db.DBUtil;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;
import com.ixreto.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ManageGuideContent extends ListActivity {
	
	private ListView listView;
	
	/**
	 * Paging state for the materials list; bindData resets it to page 1 and loadMoreData steps it
	 * forward by one.
	 */
	private Page page = new Page(999);
	/** 当前标签：1基本信息，2办事材料，3申报条件，默认1*/
	private int bs_type=1;
	/**
	 * Its list holds the materials rows plus one trailing null entry that dataHandle keeps at the
	 * end.
	 */
	private ManageGCAdapter adapter;
	/**在线办理提交条件  */
	private String zxbl_sbtj;
	/**在线办理提交材料列表*/
	private String zxbl_sbcl="";
	/**
	 * Read from the launching intent's extras in initViews; id is sent as serviceId with every
	 * request from this screen.
	 */
	private String name;
	private String id;
	private String dept_name_str;
	private String user_type;
	private String deptId;
	private TextView serviceName,deptname,officeAddress,serviceType,legalPeriod,
	commitmentPeriod,acceptType,isCharge,officeTel,oversightTel,setBasis,bidSubject;
	private TextView basic_infor,handle_material,declare_condition;
	private LinearLayout linear_jbxx,linear_sbtj,linear_bscl_list;
	/** 0不为1为*/
	private int sbFlag=0;
	/** 0不为1为*/
	private int zxblFlag=0;
	private ImageView img_bszn_zxbl,img_bszn_wyyy,img_bszn_wyzx;
	/**
	 * Application context, used only for the stored login lookups in the icon click handlers.
	 */
	private Context myContext;
	private Dialog noticeDialog;
    private AlertDialog.Builder exiDialog = null;
    private ScrollView linear_scrollview;
	private String workFlowId;
	private TextView top_tv;
	/** 1为点击进入在线办理按钮*/
	private int nextFlag=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_bszn_deal);
		top_tv=(TextView) findViewById(R.id.top_tv);
		top_tv.setText("办事具体内容");
		myContext=getApplicationContext();
		// initViews must run first, because bindData and bindListener use the views and the
		// adapter it creates.
		initViews();
		bindData();
		bindListener();
	}
	/**
	 * The View parameter matches the signature Android needs for a handler named in a layout's
	 * onClick attribute.
	 */
	public void back_bt(View v){
		ManageGuideContent.this.finish();
	}

	/**
	 * Reads the extras and looks up every view; it runs again on each tab switch, which repeats
	 * the lookups but leaves the adapter as it is.
	 */
	@Override
	public void initViews() {
		super.initViews();
		Intent intent = getIntent();
		name=intent.getStringExtra("name");
		id=intent.getStringExtra("id");
		dept_name_str=intent.getStringExtra("dept_name_str");
		deptId=intent.getStringExtra("deptId");
		workFlowId=intent.getStringExtra("workFlowId");
		
		serviceName=(TextView) findViewById(R.id.serviceName);
		deptname=(TextView) findViewById(R.id.deptname);
		officeAddress=(TextView) findViewById(R.id.officeAddress);
		serviceType=(TextView) findViewById(R.id.serviceType);
		legalPeriod=(TextView) findViewById(R.id.legalPeriod);
		oversightTel=(TextView) findViewById(R.id.oversightTel);
		commitmentPeriod=(TextView) findViewById(R.id.commitmentPeriod);
		acceptType=(TextView) findViewById(R.id.acceptType);
		isCharge=(TextView) findViewById(R.id.isCharge);
		officeTel=(TextView) findViewById(R.id.officeTel);
		setBasis=(TextView) findViewById(R.id.setBasis);
		basic_infor=(TextView)findViewById(R.id.basic_infor);
		handle_material=(TextView)findViewById(R.id.handle_material);
		declare_condition=(TextView)findViewById(R.id.declare_condition);
		bidSubject=(TextView)findViewById(R.id.bidSubject);
		linear_bscl_list=(LinearLayout)findViewById(R.id.linear_bscl_list);
		linear_sbtj=(LinearLayout)findViewById(R.id.linear_sbtj);
		linear_jbxx=(LinearLayout)findViewById(R.id.linear_jbxx);
		img_bszn_zxbl=(ImageView)findViewById(R.id.img_bszn_zxbl);
		img_bszn_wyzx=(ImageView)findViewById(R.id.img_bszn_wyzx);
		img_bszn_wyyy=(ImageView)findViewById(R.id.img_bszn_wyyy);
		linear_scrollview=(ScrollView)findViewById(R.id.linear_scrollview);
		listView = (ListView) findViewById(R.id.bscl_list);
		// Built once, so the footer listener that bindListener sets stays with the list.
		if (adapter == null) {
			adapter = new ManageGCAdapter(this.mContext,this);
		}
	}
	/**
	 * Shows the loading state, then sends the request that bs_type selects. For the materials tab
	 * it first goes back to page 1 and empties the adapter list, so the reply fills the list from
	 * scratch instead of appending to the old rows.
	 */
	@Override
	protected void bindData() {
		setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
		if(bs_type==2){
			page.setPageNo(1);
			adapter.getList().clear();
			listView.setAdapter(adapter);
		}
		sendRequest();
	}
	
	/**
	 * Left empty; the requests here name their paths directly in sendRequest and sendMyRequest.
	 */
	@Override
	protected void setServicePath() {
		
	}
	@Override
	protected void bindListener() {
		// Tapping the list footer hides the refresh menu item, if the base class has one, and asks
		// for the next materials page.
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefreshItem != null) {
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		
		basic_infor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Reloads when another tab is active, and also when basic info is already active
				// once sbFlag is 1; before the first content reply a click on the active tab does
				// nothing.
				if(bs_type!=1||sbFlag==1){
					// The chosen tab is styled as selected and the other two are reset; the other
					// two tab handlers repeat this pattern.
					declare_condition.setBackgroundColor(Color.parseColor("#CDCDCD"));
					declare_condition.setTextColor(Color.parseColor("#000000"));
					handle_material.setBackgroundColor(Color.parseColor("#CDCDCD"));
					handle_material.setTextColor(Color.parseColor("#000000"));
					basic_infor.setBackgroundColor(Color.parseColor("#FFFFFF"));
					basic_infor.setTextColor(Color.parseColor("#3CC2F5"));
					linear_bscl_list.setVisibility(View.GONE);
					linear_sbtj.setVisibility(View.GONE);
					linear_scrollview.setVisibility(View.VISIBLE);
					linear_jbxx.setVisibility(View.VISIBLE);
					bs_type=1;
					// initViews reads the extras again and keeps the adapter. bindData then sends
					// the request for the tab just chosen.
					initViews();
					bindData();
				}
			}
		});
		handle_material.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The materials reply sets bs_type back to 1, so this handler reloads the list
				// even when the materials tab is already on screen.
				if(bs_type!=2){
					declare_condition.setBackgroundColor(Color.parseColor("#CDCDCD"));
					declare_condition.setTextColor(Color.parseColor("#000000"));
					basic_infor.setBackgroundColor(Color.parseColor("#CDCDCD"));
					basic_infor.setTextColor(Color.parseColor("#000000"));
					handle_material.setBackgroundColor(Color.parseColor("#FFFFFF"));
					handle_material.setTextColor(Color.parseColor("#3CC2F5"));
					// Only the scroll view is hidden here, and the list container is shown in its
					// place.
					linear_scrollview.setVisibility(View.GONE);
					linear_bscl_list.setVisibility(View.VISIBLE);
					bs_type=2;
					initViews();
					bindData();
				}
			}
		});
		
		declare_condition.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bs_type!=3){
					
					handle_material.setBackgroundColor(Color.parseColor("#CDCDCD"));
					handle_material.setTextColor(Color.parseColor("#000000"));
					basic_infor.setBackgroundColor(Color.parseColor("#CDCDCD"));
					basic_infor.setTextColor(Color.parseColor("#000000"));
					declare_condition.setBackgroundColor(Color.parseColor("#FFFFFF"));
					declare_condition.setTextColor(Color.parseColor("#3CC2F5"));
					linear_bscl_list.setVisibility(View.GONE);
					linear_jbxx.setVisibility(View.GONE);
					linear_scrollview.setVisibility(View.VISIBLE);
					linear_sbtj.setVisibility(View.VISIBLE);
					// Tab 3 sends the same content request as tab 1, and dataHandle refills the
					// same fields; only the visible block differs.
					bs_type=3;
					initViews();
					bindData();
				}
			}
		});
		
		img_bszn_wyyy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Login counts only when the stored value for the key logined equals that same
				// string; any other result, null included, shows the login prompt.
				if("logined".equals(DBUtil.getFileName(myContext, "logined"))){
				Intent intent=new Intent();
		    	Bundle bundle=new Bundle();
		    	// Booking and Consultation both receive only the department name and id.
		    	bundle.putString("dept_name_str", dept_name_str);
		    	bundle.putString("deptId", deptId);
		    	intent.putExtras(bundle);
				intent.setClass(ManageGuideContent.this,Booking.class);
	           	startActivity(intent);
				}else{
					showMyDialog();
				}
			}
		});
		
		img_bszn_wyzx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if("logined".equals(DBUtil.getFileName(myContext, "logined"))){
				Intent intent=new Intent();
		    	Bundle bundle=new Bundle();
		    	bundle.putString("dept_name_str", dept_name_str);
		    	bundle.putString("deptId", deptId);
		    	intent.putExtras(bundle);
				intent.setClass(ManageGuideContent.this,Consultation.class);
	           	startActivity(intent);
				}else{
					showMyDialog();
				}
			}
		});
		
		img_bszn_zxbl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ("logined".equals(DBUtil.getFileName(myContext,
						"logined"))) {
					// nextFlag is set before the request so that dataHandle reads the reply as the
					// online-handling result.
					nextFlag=1;
					sendMyRequest();
				} else {
					showMyDialog();
				}
			}
		});
	}
	/**
	 * 办件在线申报创建一条记录
	 */
	protected void sendMyRequest() {
        // Asks the server to create a filing record for this service; the reply is read as a plain
        // string and handled in dataHandle's nextFlag branch.
        Map<String, String> map = new HashMap<String, String>();
		map.put("serviceId", id);
		DataDao.getInstance().requestData(this, handler, ResultDataMethod.STRING,
				"/business/onlinereport/report", "reportOneStep", map, RequestMethod.POST, null, null, null);
	}
	/**
	 * Builds a new dialog on every call. The login button opens LoginActivity, cancel does nothing
	 * beyond the dialog's default dismissal, and a touch outside also dismisses it.
	 */
	protected void showMyDialog() {
		 exiDialog = new AlertDialog.Builder(this).setTitle("你还没有登录！");
		 exiDialog.setNeutralButton("登录", new DialogInterface.OnClickListener() {
			 @Override
			 public void onClick(DialogInterface dialog, int which) {
				 Intent in = new Intent();
				 in.setClass(ManageGuideContent.this, LoginActivity.class);
				 startActivity(in);
			 }
		});
		exiDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		noticeDialog = exiDialog.create();
		noticeDialog.setCanceledOnTouchOutside(true);
		noticeDialog.show();
	}
	/**
	 * Advances one page without clearing the list, so dataHandle appends the reply after the rows
	 * already shown.
	 */
	public void loadMoreData() {
		page.setPageNo(page.getPageNo( ) + 1);
		// The footer belongs to the materials list, whose reply put bs_type back to 1.
		bs_type = 2;
		sendRequest();
	}
	@Override
	protected void sendRequest() {
		// Both requests start from the page parameters plus serviceId. bs_type 1 or 3 asks for one
		// ServiceItems object and 2 asks for a list of Attachdto; any other value sends nothing.
		Map<String, String> paramMap = page.getPageParams();
		paramMap.put("serviceId", id);
		if(bs_type==1||bs_type==3){
		DataDao.getInstance().requestData(this.mContext, handler, ResultDataMethod.OBJECT,
				"/business/onlinereport/applylist", "serviceContentByApp", paramMap,
				RequestMethod.POST, ServiceItems.class, null, null);
		}else if(bs_type==2){
			DataDao.getInstance().requestData(this.mContext, handler, ResultDataMethod.LIST,
					"/business/onlinereport/applylist", "serviceMaterialByApp", paramMap,
					RequestMethod.POST, Attachdto.class, null, null);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void dataHandle(Object data) {
		// Clears the loading state before any branch, so it also goes away when data is null.
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		/**
		 * nextFlag为1时处理在线办理按钮请求的返回，否则处理办事内容数据
		 */
		if(nextFlag==1){
			//把nextFlag重新赋0；
			nextFlag=0;
			if(data!=null){
				if("loginUnSuccess".equals(data.toString())){
					Toast.makeText(mContext, "申报开始失败！用户未登录！", Toast.LENGTH_SHORT).show();
				}else if("unsuccess".equals(data.toString())){
					Toast.makeText(mContext, "申报开始失败！", Toast.LENGTH_SHORT).show();
				}else{
					// A string reply other than the two failure markers is taken as the id of the
					// new record and passed on as get_id.
					Toast.makeText(mContext, "申报开始，接下来请填写和上传相关资料！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
		    	Bundle bundle=new Bundle();
		    	bundle.putString("id", id);
		    	bundle.putString("name", name);
		    	bundle.putString("get_id", data.toString());
		    	// ManageOnline also gets the two summary strings built from earlier replies; until
		    	// the materials reply arrives, zxbl_sbcl is still empty.
		    	bundle.putString("work_flow_id", workFlowId);
		    	//在线办理提交条件
				bundle.putString("zxbl_sbtj", zxbl_sbtj);
				//在线办理提交材料列表
				bundle.putString("zxbl_sbcl", zxbl_sbcl);
				intent.putExtras(bundle);
		    	intent.setClass(ManageGuideContent.this, ManageOnline.class);
		    	startActivity(intent);
				}
		}
			//当前标签为1或3时
		}else if(bs_type==1||bs_type==3){
		    if(data!=null){
		    	// Here the reply is a single ServiceItems object, matching ResultDataMethod.OBJECT
		    	// in sendRequest.
		    	ServiceItems  si = (ServiceItems) data;
		    	//如果是否在线预审为0则把在线办理按钮给灰掉否则可以点击
		    	if(si.getIsNetApply()==0){
		    		img_bszn_zxbl.setFocusable(true);
		    		img_bszn_zxbl.setEnabled(false);
		    		img_bszn_zxbl.setImageResource(R.drawable.icon_bszn_zxbl_un);
		    	}
		    	serviceName.setText(si.getServiceName());
		    	deptname.setText(si.getDeptname());
		    	officeAddress.setText(si.getOfficeAddress());
		    	serviceType.setText(si.getServiceType());
		    	// The same fixed unit suffix is appended to both periods.
		    	legalPeriod.setText(si.getLegalPeriod()+"工作日");
		    	commitmentPeriod.setText(si.getCommitmentPeriod()+"工作日");
		    	officeTel.setText(si.getOfficeTel());
		    	oversightTel.setText(si.getOversightTel());
		    	setBasis.setText(si.getSetBasis());
		    	//如果有多个，把逗号换成制表符展示
		    	bidSubject.setText(si.getBidSubject() == null ? "" : si.getBidSubject().replaceAll(",", "\t"));
		    	//如果是否收费为1为收费组装字符串  否则为不收费  
		    	if(si.getIsCharge()==1){
		    		isCharge.setText("收费");
		    	}else{
		    		isCharge.setText("不收费");
		    	}
		    	acceptType.setText(si.getAcceptType());
			      //赋值申报提交条件
		    	zxbl_sbtj = si.getSetBasis();
			      // Only the first content reply chains into the materials request. bs_type is set
			      // to 2 first so that bindData clears the list and sends the materials query.
			      if(sbFlag==0){
			    	  bs_type=2;
			    	  sbFlag=1;
			    	  bindData();
			      }
		    }
			///当前标签为2时
		}else if(bs_type == 2){
			// bs_type returns to 1 as soon as a materials reply arrives, even before the null
			// check.
			bs_type = 1;
			if(data!=null){
			    ResListData resData = (ResListData) data;
			    //拼接办事材料列表字段数据
			    if(StringUtil.isEmpty(zxbl_sbcl)){
			    	for (int i = 0; i < resData.getList().size(); i++) {
				    	Attachdto ai = (Attachdto) resData.getList().get(i);
				    	if(i!=resData.getList().size()-1){
				    		zxbl_sbcl+=(i+1)+"."+ai.getAttachName()+"\n";
				    	}else{
				    		zxbl_sbcl+=(i+1)+"."+ai.getAttachName();
				    	}
			    	}
			    }
				// The trailing null is removed before the new rows are added and put back after
				// them, so one null stays at the end of the list.
				if (adapter.getList().contains(null)) {
					adapter.getList().remove(null);
				}
				adapter.getList().addAll(resData.getList());
				// The reply's total lets page tell whether further pages exist, and setHaveMore
				// passes that to the adapter.
				page.setTotalCount(resData.getTotal());
				if(page.hasMore()) {
					adapter.setHaveMore(true);
				} else {
					adapter.setHaveMore(false);
				}
				adapter.getList().add(null);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
