/*
 * Shows the list of materials that an online report needs and lets the user upload a file for each
 * row, view an uploaded file, and finally submit the whole report. Every request goes through
 * DataDao to the one shared handler, so every reply lands in dataHandle. The 0/1 flags say which
 * reply is expected, and they chain upload, then findfile, then downFile, which finally updates
 * the row. The row views used by those replies sit in shared fields that the row click handlers
 * set, so they always refer to the row clicked last.
 */
package com.ixreto.business.managementonline.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.fileexplorer.FileExplorerTabActivity;
import com.ixreto.business.managementonline.adapter.ManageOnlineAdapter;
import com.ixreto.business.managementonline.entity.Attachdto;
import com.ixreto.business.managementonline.entity.DownLoadClass;
import com.ixreto.business.managementonline.view.ManageOnlineView;
import com.ixreto.sdk.activity.BaseView;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.base.Page;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.response.ResListData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class ManageOnlineList extends ListActivity {
	private ListView listView;
	
	private ManageOnlineAdapter adapter;
	
	private TextView name;
	private TextView total;// 总记录数
	private TextView finis_step;//完成步骤按钮
	private TextView cancel_bt;//取消步骤按钮
	private LinearLayout linear_clyl;//查看已上传文件
	private LinearLayout linear_bdsq;//选择文件上传
	private TextView fileName;//文件名称
	private TextView trueName;//文件名
	private TextView top_tv;//顶部标题

	/**
	 * Supplies the paging parameters for sendRequest, and its total count decides whether the list
	 * footer offers more.
	 */
	private Page page = new Page(100);

	/**
	 * get_id is the business record id; it is sent as cbId on upload, businessId on findfile and
	 * id on finishReport.
	 */
	private String id, name_str, get_id,aiId,relId,item_id,deletId,fileID;
	//申报时用到的字段
	private String applyName, workFlowId, declarerName,
			contactPerson, declarerTel, contactPhone, decCertificatiesNo, decCertificates, address;

	/**
	 * Each flag is 0 or 1 and marks which request's reply dataHandle should expect next; a flag is
	 * cleared inside the branch that consumes its reply.
	 */
	private int sqFlag = 0, tjFlag = 0, downloadFlag = 0, getIdFlag = 0;
	
	Uri uri;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xzsp_zxbl_content);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我要申报");
		// initViews must run first because it creates the adapter and finds finis_step, and both
		// bindData and bindListener use them.
		initViews();
		bindData();
		bindListener();
	}

	public void back_bt(View view) {
		finish();
	}

	/**
	 * 对布局文件元素初始化
	 */
	@Override
	public void initViews() {
		super.initViews();

		// Every value the report needs arrives as an Intent extra; none is checked for null before
		// it is sent to the server.
		Intent intent = getIntent();
		name_str = intent.getStringExtra("name");
		id = intent.getStringExtra("id");
		get_id = intent.getStringExtra("get_id");
		applyName = intent.getStringExtra("applyName");
		workFlowId = intent.getStringExtra("workFlowId");
		declarerName = intent.getStringExtra("declarerName");
		contactPerson = intent.getStringExtra("contactPerson");
		declarerTel = intent.getStringExtra("declarerTel");
		contactPhone = intent.getStringExtra("contactPhone");
		decCertificatiesNo = intent.getStringExtra("decCertificatiesNo");
		decCertificates = intent.getStringExtra("decCertificates");
		address = intent.getStringExtra("address");

		name = (TextView) findViewById(R.id.name);
		total = (TextView) findViewById(R.id.total);
		finis_step = (TextView) findViewById(R.id.finis_step);
		cancel_bt = (TextView) findViewById(R.id.cancel_bt);

		name.setText(name_str);
		listView = (ListView) findViewById(R.id.xzsp_zxbl_list);

		/**
		 * 初始化Adapter
		 */
		adapter = new ManageOnlineAdapter(mContext, this){
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows come from the list itself, so the null footer placeholder appended in
				// dataHandle yields ai == null and gets no click handlers.
				View view = super.getView(position, convertView, parent);
				final Attachdto ai = (Attachdto) listView.getItemAtPosition(position);
				if(ai!=null){
					final ImageView img = (ImageView)view.findViewById(R.id.img_zxbl_con_item_xiala);
					final LinearLayout linear = (LinearLayout)view.findViewById(R.id.linear_sq);
					// Only the click handlers below point the shared fields at their row, so
					// onActivityResult and dataHandle update the row last clicked.
					final LinearLayout clyl = (LinearLayout)view.findViewById(R.id.linear_clyl);
					final LinearLayout bdsq = (LinearLayout)view.findViewById(R.id.linear_bdsq);
					// A row can be viewed while it holds the id of its uploaded file.
					clyl.setEnabled(view.findViewById(R.id.fileName).getTag() != null);//未上传时不能点击
					item_id = ai.getAttachId();
					
					img.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// Toggles the row's panel.
							if(linear.getVisibility()==View.GONE){
								linear.setVisibility(View.VISIBLE);
							}else{
								linear.setVisibility(View.GONE);
							}
						}});
					
					//查看已上传的文件
					clyl.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// The row's tag holds its ManageOnlineView holder, and the relId sent
							// to DownLoadFile is read from it.
							ManageOnlineView mgcv = (ManageOnlineView) view.getTag();
							linear_clyl = (LinearLayout)view.findViewById(R.id.linear_clyl);
							linear_bdsq = (LinearLayout)view.findViewById(R.id.linear_bdsq);
							fileName = (TextView)view.findViewById(R.id.fileName);
							trueName = (TextView)view.findViewById(R.id.trueName);
							relId = mgcv.getRelId().getText().toString();
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("fileName", fileName.getText().toString());
							bundle.putString("trueName", trueName.getText().toString());
							bundle.putString("fileId", fileName.getText().toString());
							bundle.putString("relId", relId);					
							bundle.putString("deletId", (String) fileName.getTag());	
							intent.putExtras(bundle);
							intent.setClass(ManageOnlineList.this, DownLoadFile.class);
							// DownLoadFile answers through its result code, which onActivityResult
							// compares against 1122.
							startActivityForResult(intent, 1122);
						}
						
					});
					
					//选择要上传的文件
					bdsq.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							ManageOnlineView mgcv = (ManageOnlineView) view.getTag();
							linear_clyl = (LinearLayout)view.findViewById(R.id.linear_clyl);
							linear_bdsq = (LinearLayout)view.findViewById(R.id.linear_bdsq);
							fileName = (TextView)view.findViewById(R.id.fileName);
							trueName = (TextView)view.findViewById(R.id.trueName);
							// aiId is read at click time and is sent with the upload, once
							// onActivityResult receives the chosen file.
							aiId = mgcv.getItem_id().getText().toString();
							relId = mgcv.getRelId().getText().toString();
							Intent intent = new Intent();//外部跳转
							intent.setClass(ManageOnlineList.this, FileExplorerTabActivity.class);
							startActivityForResult(intent, 1199);
						}
						
					});
				}
				return view;
			}
		};
	}

	/**
	 * 下载文件
	 */
	private void downloadFile() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("relId", relId);
		paramsMap.put("businessId", get_id);
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.OBJECT, "/business/onlinereport/report",
				"findfile", paramsMap, RequestMethod.POST, DownLoadClass.class,
				null, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This branch tests the result code, not the request code. A dFlag of "isTrue" returns the
		// last-clicked row to its not-yet-uploaded state: view disabled, select enabled, label
		// "重新上传".
		if(resultCode==1122){
			String dFlag =data.getStringExtra("dFlag");
			if("isTrue".equals(dFlag)){
				//重新上传
				linear_clyl.setEnabled(false);//设置为不能点击
				// With the tag cleared, the next getView disables this row's view button.
				fileName.setTag(null);
				linear_clyl.setBackgroundResource(R.color.bt_pressed);
				trueName.setText("重新上传");
				linear_bdsq.setEnabled(true);
				linear_bdsq.setBackgroundResource(R.color.bt_unpressed);
			}
		}
		
		if(resultCode==1199){
			// The file explorer returns a URL-encoded path in the "url" extra; it is decoded as
			// UTF-8 before it becomes a File.
			uri = Uri.parse(data.getStringExtra("url"));
			File file =null;
			if (null != uri) {
			     try {
					file = new File(URLDecoder.decode(uri.toString(), "utf-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			if(file != null){
				// The last path segment is the file name. For example, "/sdcard/a/plan.PDF" gives
				// "plan.PDF" and the extension "pdf", which is accepted. A name without a dot,
				// such as "README", gives lastIndexOf -1, so the whole name "readme" counts as the
				// extension and is rejected.
				String[] str = file.getPath().split("/");
				
				fileName.setText(str[str.length-1]);
				trueName.setText(str[str.length-1]);//设置文件名称
				String ext = str[str.length-1].substring(str[str.length-1].lastIndexOf(".")+1, str[str.length-1].length()).toLowerCase();//获取文件扩展名
				if(ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid") ||
						ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav") || ext.equals("3gp") || ext.equals("mp4") || ext.equals("avi") ||
						ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp") || ext.equals("ppt") || ext.equals("pptx") ||
						ext.equals("xls") || ext.equals("xlsx") || ext.equals("doc") || ext.equals("docx") || ext.equals("pdf") || ext.equals("chm") || ext.equals("txt")){
				}else{
					Toast.makeText(mContext, "选择的文件格式不正确！", Toast.LENGTH_SHORT).show();
					return;
			    }
			}
			// Setting this after the extension check means a rejected file sends no request and
			// leaves no flag set.
			sqFlag = 1;//判断条件
			
			//上传文件
			Map<String, String> paramsMap = new HashMap<String, String>();
			Map<String, File> fileNames = new HashMap<String, File>();
			paramsMap.put("cbId", get_id);
			paramsMap.put("serverId", id);
			paramsMap.put("aiId", aiId);
			fileNames.put("file", file);
		    // The file goes up as the multipart part "file", and the reply is read as a plain
		    // string.
		    DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.STRING, "/business/onlinereport/report", "uploadFile", paramsMap,
				RequestMethod.POST, null, null, fileNames);
		}
	}
	
	@Override
	protected void bindData() {
		// Page 1 is requested and the list is emptied before the adapter is attached; later pages
		// append through dataHandle.
		setViewType(BaseView.ViewFlag.LOADING, BaseView.ViewType.BASE);
		page.setPageNo(1);
		sendRequest();
		adapter.getList().clear();
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListener() {
		adapter.setFooterViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mRefreshItem != null) {
					mRefreshItem.setVisible(false);
				}
				loadMoreData();
			}
		});
		
		//完成步骤
		finis_step.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Setting tjFlag routes the reply to the submit branch of dataHandle, unless
				// another flag is still pending ahead of it.
				tjFlag = 1;//进行提交判断
				Map<String, String> paramsMap =new HashMap<String, String>();
				paramsMap.put("id", get_id);
				paramsMap.put("applyName", applyName);
				paramsMap.put("serviceId", id);
				paramsMap.put("serviceName", name_str);
				paramsMap.put("workFlowId", workFlowId);
				paramsMap.put("declarerName", declarerName);
				paramsMap.put("contactPerson", contactPerson);
				paramsMap.put("declarerTel", declarerTel);
				paramsMap.put("contactPhone", contactPhone);
				paramsMap.put("decCertificatiesNo", decCertificatiesNo);
				paramsMap.put("address", address);
				paramsMap.put("decCertificates", decCertificates);
				// The form fields are the values received in the Intent; the "isApp" value of "1"
				// is sent with them.
				paramsMap.put("isApp", "1");
				DataDao.getInstance().requestData(mContext, handler,
						ResultDataMethod.STRING, "/business/onlinereport/report", "finishReport", paramsMap,
						RequestMethod.POST, null, null, null);
			}
		});
		
		cancel_bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ManageOnlineList.this.finish();
			}
			
		});
	}


	public void loadMoreData() {
		// Moves to the next page before the request, so the reply is appended after the rows
		// already shown.
		page.setPageNo(page.getPageNo() + 1);
		sendRequest();
	}

	@Override
	protected void sendRequest() {
		// The paging parameters from Page plus serviceId select this service's materials.
		Map<String, String> paramMap = page.getPageParams();
		paramMap.put("serviceId", id);
		DataDao.getInstance().requestData(mContext, handler, ResultDataMethod.LIST,
				"/business/onlinereport/applylist", "serviceMaterialByApp", paramMap, RequestMethod.POST,
				Attachdto.class, null, null);
	}

	@Override
	protected void setServicePath() {}

	@Override
	protected void dataHandle(Object data) {
		setViewType(BaseView.ViewFlag.NONE, BaseView.ViewType.BASE);
		// The branches are tested in this order. getIdFlag marks the downFile reply, which carries
		// the file id. downloadFlag marks the findfile reply, but only while no new upload is
		// pending. sqFlag marks the upload reply. tjFlag marks the submit reply. Any other reply
		// is treated as a page of the material list.
		if(getIdFlag==1){
			//获取fileID
			fileID = data.toString();
			// The row's fileName text becomes the id returned by downFile. Its tag becomes
			// deletId, and that non-null tag enables the view button on later getView calls.
			fileName.setText(fileID);
			fileName.setTag(deletId);
			getIdFlag=0;
			Toast.makeText(mContext, "上传成功！", Toast.LENGTH_SHORT).show();
			linear_clyl.setEnabled(true);//设置为能点击
			linear_clyl.setBackgroundResource(R.color.bt_unpressed);
			linear_bdsq.setEnabled(false);
			linear_bdsq.setBackgroundResource(R.color.bt_pressed);
		}else if(downloadFlag == 1 && sqFlag != 1){
			downloadFlag = 0;
			//需要对得到的文件进行下载
			if(data==null){
				Toast.makeText(mContext, "请先上传文件！", Toast.LENGTH_SHORT).show();
			}else if(!("\"result\":\"success\"").equals(data.toString())){
				//下载
				DownLoadClass dlc =(DownLoadClass) data;
				// Kept with the uploading row, whose view-file click passes it to DownLoadFile as "deletId".
				deletId = dlc.getId();//用于删除指定文件
				getFileName(deletId);
				getIdFlag = 1;
			}
		}else if(sqFlag==1){
			//上传文件
			if(data!=null){
				sqFlag = 0;//置为0后可以进行下次上传
				//返回数据，操作
				if(("\"result\":\"success\"").equals(data.toString())){
					//再次请求
					downloadFlag = 1;
					downloadFile();
				}else{
					Toast.makeText(mContext, "上传失败！", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(tjFlag == 1){
			if(data!=null){
				tjFlag = 0;
				// Only "loginUnSuccess" counts as failure; any other non-null reply is taken as
				// success and closes the screen.
				if("loginUnSuccess".equals(data.toString())){
					Toast.makeText(mContext, "申报材料提交失败！", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(mContext, "申报材料提交成功！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}else{
			//材料列表
			if (data != null) {
				ResListData resData = (ResListData) data;
				// The null footer placeholder from the previous page is removed before the new
				// rows are appended, and a fresh one is added after them.
				if (adapter.getList().contains(null)) {
					adapter.getList().remove(null);
				}
				adapter.getList().addAll(resData.getList());
				// Once the server's total is stored, page.hasMore tells the adapter whether the
				// footer should offer to load more.
				page.setTotalCount(resData.getTotal());
				total.setText(String.valueOf(resData.getTotal()));
				if (page.hasMore()) {
					adapter.setHaveMore(true);
				} else {
					adapter.setHaveMore(false);
				}
				adapter.getList().add(null);// 加入底端视图
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 获取文件名
	 */
	private void getFileName(String fileID){
		// The "app" flag is sent together with the file id, and the string reply is handled in the
		// getIdFlag branch of dataHandle.
		Map<String, String> paramsMap =new HashMap<String, String>();
		paramsMap.put("fileId", fileID);
		paramsMap.put("flag", "app");
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.STRING, "/business/onlinereport/report", "downFile", paramsMap,
				RequestMethod.POST, null, null, null);
	}
}
