/*
 * Offers, downloads and installs an app update. checkUpdateInfo asks the user, and
 * showDownloadDialog opens a 0-100 progress dialog and starts download on a worker thread. Each
 * progress step and the final install or failure message is posted back to the main thread through
 * mHandler. The cancel button sets interceptFlag, which the read loop checks before each read.
 */
package com.ixreto.business.updatamanage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixreto.sdk.constant.ServerPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问是否更新，从服务端下载安装包（显示进度），下载完成后交给系统安装
 */
public class UpdateManager {

	private final Context mContext;
	/**
	 * Bound to the main looper so dialog and Toast calls made from the download thread run on the
	 * UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog downloadDialog;
	/** 取消下载 */
	private volatile boolean interceptFlag = false;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 提示有新版本
	 */
	public void checkUpdateInfo() {
		new AlertDialog.Builder(windowContext()).setTitle("软件版本更新")
				.setMessage("有最新的软件包，是否下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	/** 嵌在ActivityGroup中的页面用其父Activity显示对话框 */
	private Context windowContext() {
		if (mContext instanceof Activity && ((Activity) mContext).getParent() != null) {
			return ((Activity) mContext).getParent();
		}
		return mContext;
	}

	private void showDownloadDialog() {
		downloadDialog = new ProgressDialog(windowContext());
		downloadDialog.setTitle("正在下载更新");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMax(100);
		downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				interceptFlag = true;
			}
		});
		downloadDialog.show();
		// 版本检查的请求已设置serverUrl
		final String url = ServerPath.serverUrl + "/download/update.apk";
		final File apk = new File(Environment.getExternalStorageDirectory(), "update.apk");
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url, apk);
			}
		}).start();
	}

	private void download(String url, final File apk) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[4096];
			int count = 0;
			int read;
			// A cancel stops at the next check, leaving a partial update.apk on disk and skipping
			// the install.
			while (!interceptFlag && (read = in.read(buf)) > 0) {
				out.write(buf, 0, read);
				count += read;
				// Multiplying by 100L keeps count * 100 from overflowing. An unknown length (-1)
				// shows 0 throughout; for 3000000 of 6000000 bytes it shows 50.
				final int progress = length > 0 ? (int) (count * 100L / length) : 0;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.setProgress(progress);
					}
				});
			}
			out.close();
			in.close();
			conn.disconnect();
			// Install only follows a download that was not cancelled.
			if (!interceptFlag) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						downloadDialog.dismiss();
						installApk(apk);
					}
				});
			}
		} catch (Exception e) {
			// Any failure dismisses the dialog and shows a short message; no retry is made.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					downloadDialog.dismiss();
					Toast.makeText(mContext, "下载更新失败！", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * 交给系统安装
	 */
	private void installApk(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed when mContext is not an Activity, because starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
