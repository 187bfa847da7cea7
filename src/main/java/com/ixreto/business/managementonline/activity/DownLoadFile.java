/*
 * Shows one downloadable attachment in a list row and lets the user start or stop its download,
 * open it, or delete it. onCreate reads the intent extras and builds the download URL, then
 * bindListener registers the progress receiver, builds a one-entry list, syncs the database record
 * with the file on disk and sets the adapter. DownloadService does the transfer, and its
 * broadcasts drive the row's progress. dataHandle receives server replies: while deleteFlag is 1
 * the reply is a delete status, otherwise it is a file name that rebuilds the list. The click
 * throttle timestamp is static, so it is shared by every button.
 */
package com.ixreto.business.managementonline.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixreto.business.R;
import com.ixreto.business.download.db.FileDAOImpl;
import com.ixreto.business.download.entity.FileInfo;
import com.ixreto.business.download.services.DownloadService;
import com.ixreto.business.managementonline.adapter.FileListAdapter;
import com.ixreto.sdk.activity.ListActivity;
import com.ixreto.sdk.constant.ServerPath;
import com.ixreto.sdk.request.DataDao;
import com.ixreto.sdk.request.RequestMethod;
import com.ixreto.sdk.request.ResultDataMethod;
import com.ixreto.sdk.util.OpenFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载文件的页面
 */
public class DownLoadFile extends ListActivity {
	/**
	 * Static, so it is shared across instances; the start button copies a stored progress value
	 * here and compares it with 100.
	 */
	public static int progress = 0;
	/**
	 * Time of the last accepted click, read by OnClickProtection, so one 700 ms window covers
	 * every button on the page.
	 */
	private static long time = System.currentTimeMillis();
	public static boolean OPENTHREAD = true;
	public static int ThreadCount = 2;// 线程数量
	private String fileName;
	private String trueName;
	private String id;
	private String deletId;
	private String isPlan;
	private String relId;
	private String planId;
	private String fileId;
	String url;
	private String type;
	private String knowPoint_id;
	private ListView mLvFile = null;
	private List<FileInfo> mFileList = null;
	private FileListAdapter mAdapter = null;
	/**
	 * Parallel to mFileList: entry i is the downloaded File for mFileList entry i, or null when it
	 * is not on disk; the start button looks it up by FileInfo id.
	 */
	public List<File> file = new ArrayList<File>();
	private FileInfo fileInfs = null;
	private FileDAOImpl dao = new FileDAOImpl(this);
	/**
	 * Set to 1 once the delete dialog is confirmed, so dataHandle treats the next server reply as
	 * the delete result rather than a file name.
	 */
	private int deleteFlag = 0;
	private Dialog noticeDialog;
	private AlertDialog.Builder exiDialog = null;
	FileInfo fileInfo;
	/**
	 * Registered in bindListener after mAdapter is created and unregistered in onDestroy.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_UPDATE".equals(intent.getAction())) {
				// The defaults of 0 mean a broadcast without extras sets entry 0 to zero progress.
				int finished = intent.getIntExtra("finished", 0);
				int id = intent.getIntExtra("id", 0);
				mAdapter.updateProgress(id, finished);
			} else if ("ACTION_FINISH".equals(intent.getAction())) {
				// The finished FileInfo's id also serves as the index into mFileList for the
				// toast, e.g. the single entry built with id 0 is read with mFileList.get(0).
				fileInfo = (FileInfo) intent
						.getSerializableExtra("fileInfo");
				mAdapter.updateProgress(fileInfo.getId(), 100);
				Toast.makeText(
						DownLoadFile.this,
						mFileList.get(fileInfo.getId()).getDownName()
								+ "下载完成", Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloadfile);
		Intent intent = getIntent();
		this.fileName = intent.getStringExtra("fileName");
		this.trueName = intent.getStringExtra("trueName");
		this.id = intent.getStringExtra("fileId");
		this.deletId = intent.getStringExtra("deletId");
		this.relId = intent.getStringExtra("relId");
		mLvFile = (ListView) findViewById(R.id.lvFile);
		// The download address is the server base, the attachment path and the fileId extra;
		// dataHandle later rebuilds it from the name the server returns.
		url = ServerPath.serverUrl + "/uploadfile/reportattach/" + id;
		// bindListener uses mLvFile and the fields read above, so it must run after them.
		bindListener();
	}

	public void back_bt(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);// 注销广播接收者
	}

	/**
	 * 判断文件是否已存在于下载目录
	 * 
	 * @param fileInfo
	 *            文件信息
	 * @return 存在时返回文件，否则返回 null
	 */
	private File isFileOk(FileInfo fileInfo) {
		// Files are looked up under AndroidDownload on external storage, the same folder
		// dataHandle deletes from.
		File Savedir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/AndroidDownload/");
		File fileNow = new File(Savedir, fileInfo.getFileName());
		// A name such as "../x" that resolves outside the folder is treated like a missing file
		// and gives null.
		if (!isInsideDir(Savedir, fileNow) || !fileNow.exists()) {
			fileNow = null;
		}
		return fileNow;
	}

	private static boolean isInsideDir(File dir, File f) {
		try {
			String base = dir.getCanonicalPath();
			String path = f.getCanonicalPath();
			// The separator is appended so that a sibling such as /AndroidDownload2/f does not
			// match the base /AndroidDownload; an IOException counts as outside.
			return path.startsWith(base.endsWith(File.separator) ? base
					: base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 打开文件
	 * 
	 * @param f
	 *            文件地址
	 */
	public synchronized void openFile(File f) {
		Intent intent = OpenFileUtil.openFile(f.toString());
		startActivity(intent);
	}

	/**
	 * 点击防护，防止多次点击按钮，错乱下载
	 * 
	 * @return boolean
	 */
	public boolean OnClickProtection() {
		boolean res = false;
		// Accepts at most one click per 700 ms: a click 500 ms after an accepted one returns false
		// and leaves time unchanged, and one at 800 ms returns true and resets it.
		if ((System.currentTimeMillis() - time) > 700) {
			time = System.currentTimeMillis();
			res = true;
		}
		return res;

	}

	/**
	 * 记录各文件是否存在；文件不存在时删除数据库记录，否则同步已保存的下载进度
	 * 
	 * @param m
	 *            文件信息
	 */
	private void SelectFile(List<FileInfo> m) {
		int i;
		// First pass: records the disk state of each entry and drops the database record, keyed by
		// getShipin_id, for files that are gone.
		for (i = 0; i < m.size(); i++) {
			file.add(isFileOk(m.get(i)));
			if (file.get(i) == null) {
				if (dao.getFile(m.get(i).getShipin_id()) != null) {
					dao.deleteFile(m.get(i).getShipin_id());
				}
			}
		}
		// Second pass copies saved progress from the database into the shown entries, so an entry
		// whose record was deleted above keeps the progress it was built with.
		for (i = 0; i < m.size(); i++) {
			fileInfs = dao.getFile(m.get(i).getShipin_id());
			if (fileInfs != null) {
				mFileList.get(i).setProgress(fileInfs.getProgress());
			}
		}
	}

	@Override
	protected void bindData() {
	}

	@Override
	protected void bindListener() {

		// The button listeners below are attached only when the row is clicked.
		mLvFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final Button btStart = (Button) view
						.findViewById(R.id.btStart);
				final Button btStop = (Button) view.findViewById(R.id.btStop);
				Button btInstall = (Button) view.findViewById(R.id.btInstall);
				Button btDelet = (Button) view.findViewById(R.id.btDelet);
				final FileInfo clickedFile = mFileList.get(position);
				final TextView tvprogress = (TextView) view
						.findViewById(R.id.tvProgress);
				final ProgressBar progressBar = (ProgressBar) view
						.findViewById(R.id.pbprogress);
				TextView view1 = (TextView) view.findViewById(R.id.textID);
				// Replaces the row's own click handling, so later taps on the row body show a
				// toast with the file name.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Toast.makeText(
								DownLoadFile.this,
								clickedFile.getFileName(), Toast.LENGTH_SHORT)
								.show();
					}
				});
				btDelet.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exiDialog = new AlertDialog.Builder(DownLoadFile.this)
								.setTitle("确定删除吗？");
						exiDialog.setNeutralButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// The flag is set before the request is sent so dataHandle
										// can recognise the reply.
										deleteFlag = 1;
										deletFile();
									}
								});
						exiDialog.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
									}
								});

						noticeDialog = exiDialog.create();
						noticeDialog.setCanceledOnTouchOutside(false);
						noticeDialog.show();
					}
				});
				btStart.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The throttle call runs first, so a click still uses up the 700 ms window
						// even when OPENTHREAD is false.
						if (OnClickProtection() && OPENTHREAD) {
							btStart.setVisibility(View.GONE);
							btStop.setVisibility(View.VISIBLE);
							tvprogress.setVisibility(View.VISIBLE);
							progressBar.setVisibility(View.VISIBLE);

							// 下载点击时
							FileDAOImpl dao = new FileDAOImpl(DownLoadFile.this);
							FileInfo fileInfos = dao.getFile(clickedFile
									.getShipin_id());
							if (fileInfos != null) {
								// With no database record, progress keeps its previous value,
								// because it is static and not reset here.
								progress = fileInfos.getProgress();
							}
							// 未下载完成或文件不存在时才启动下载
							if (progress != 100 || file.get(clickedFile.getId()) == null) {
								Intent intent = new Intent(DownLoadFile.this,
										DownloadService.class);
								intent.setAction("ACTION_START");
								intent.putExtra("fileInfo", clickedFile);
								startService(intent);

							}

						}
					}
				});

				btStop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (OnClickProtection()) {
							// Only the buttons are swapped back; the progress views stay visible.
							btStart.setVisibility(View.VISIBLE);
							btStop.setVisibility(View.GONE);
							Intent intent = new Intent(DownLoadFile.this,
									DownloadService.class);
							intent.setAction("ACTION_STOP");
							intent.putExtra("fileInfo", clickedFile);
							startService(intent);
						}
					}
				});
				// 点击打开文件
				btInstall.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (OnClickProtection()) {
							if (isFileOk(clickedFile) != null) {
								if("1".equals(isPlan)){
									isPlan = "0";
								}
								// isFileOk is called again here, so the file is checked a second
								// time just before it is opened.
								openFile(isFileOk(clickedFile));
							} else {
								Toast.makeText(DownLoadFile.this, "文件不存在", Toast.LENGTH_LONG)
										.show();
							}
						}
					}
				});
			}

		});

		// 注册广播接收者
		IntentFilter filter = new IntentFilter();
		// These action names must match the tests in mReceiver.
		filter.addAction("ACTION_UPDATE");
		filter.addAction("ACTION_FINISH");
		registerReceiver(mReceiver, filter);
		mFileList = new ArrayList<FileInfo>();
		// A single row with id 0, the index that the receiver and the file list use; trueName is
		// passed for both name arguments.
		FileInfo fileInfo = new FileInfo(0, url, trueName, trueName, relId, 0,
				0);
		mFileList.add(fileInfo);
		// When the file is not on disk, any record under relId is replaced with a fresh one built
		// from this FileInfo.
		if (isFileOk(fileInfo) == null) {
			FileDAOImpl dao = new FileDAOImpl(this);
			dao.deleteFile(relId);
			dao.insertFile(fileInfo);
		}
		// Runs before the adapter is created so that stored progress appears in the row.
		SelectFile(mFileList);

		mAdapter = new FileListAdapter(this, mFileList);
		mLvFile.setAdapter(mAdapter);
	}

	@Override
	protected void setServicePath() {
	}

	private void deletFile() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The reply comes back through handler to dataHandle, where deleteFlag marks it as a
		// delete result.
		paramsMap.put("fileId", deletId);
		paramsMap.put("flag", "app");
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.STRING, "/business/onlinereport/report",
				"deleteFile", paramsMap, RequestMethod.POST, null, null, null);

	}

	@Override
	protected void sendRequest() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("fileId", id);
		paramsMap.put("flag", "app");
		DataDao.getInstance().requestData(mContext, handler,
				ResultDataMethod.STRING, "/business/onlinereport/report",
				"downFile", paramsMap, RequestMethod.POST, null, null, null);
	}

	@Override
	protected void dataHandle(Object data) {
		if (data != null) {
			if (deleteFlag == 1) {
				// Only the text "success" counts; on failure the flag is cleared so that later
				// replies are handled as file names.
				if (!"success".equals(data.toString())) {
					Toast.makeText(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
					deleteFlag = 0;
					return;
				} else {
					Toast.makeText(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
					FileDAOImpl dao = new FileDAOImpl(this);
					// Removes the local record under relId, then the downloaded file named
					// trueName if it lies inside the download folder.
					dao.deleteFile(relId);
					File Savedir = new File(Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/AndroidDownload/");
					url.split("/");
					File filepath = new File(Savedir, trueName);
					if(isInsideDir(Savedir, filepath) && filepath.exists()){
						filepath.delete();
					}
					Intent aintent = new Intent();
					Bundle mBundle = new Bundle();
					mBundle.putString("dFlag", "isTrue");
					aintent.putExtras(mBundle);
					// Result code 1122 with dFlag "isTrue" tells the calling activity that the
					// delete succeeded.
					setResult(1122, aintent);
					finish();
					return;
				}

			}
			// These two replies leave the list unchanged.
			if("saveSuccess".equals(data.toString())||"saveUnSuccess".equals(data.toString())){
				
			}else{
				mFileList = new ArrayList<FileInfo>();

				// The reply text becomes the file name, e.g. a reply "a.pdf" gives the url
				// serverUrl/uploadfile/reportattach/a.pdf and both names "a.pdf".
				url = ServerPath.serverUrl + "/uploadfile/reportattach/"
						+ data.toString();
				FileInfo fileInfo = new FileInfo(0, url, data.toString(),
						data.toString(), relId, 0, 0);
				mFileList.add(fileInfo);
				if (isFileOk(fileInfo) == null) {
					FileDAOImpl dao = new FileDAOImpl(this);
					// Here the old record is removed by url, not by relId as in bindListener,
					// before the new one is inserted.
					dao.deleteFile(url);
					dao.insertFile(fileInfo);
				}

				SelectFile(mFileList);

				// A new adapter replaces the old one, so the receiver's later updates go to the
				// rebuilt list.
				mAdapter = new FileListAdapter(this, mFileList);
				mLvFile.setAdapter(mAdapter);
			}

		}

	}

}
