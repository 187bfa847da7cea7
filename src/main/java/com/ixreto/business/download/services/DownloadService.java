/*
 * Runs resumable, multi-segment downloads in an Android service. An ACTION_START intent registers
 * a DownloadTask under its URL in tasks, and on a worker thread the task probes the length,
 * pre-sizes the local file, loads or creates segment rows through ThreadDAO, and starts one
 * DownloadThread per segment. The threads write into the shared file, report bytes through the
 * synchronized add and finish through threadDone. ACTION_STOP removes the task and sets isPause so
 * the threads save their offsets and stop.
 */
package com.ixreto.business.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.ixreto.business.download.db.FileDAO;
import com.ixreto.business.download.db.FileDAOImpl;
import com.ixreto.business.download.db.ThreadDAO;
import com.ixreto.business.download.db.ThreadDAOImpl;
import com.ixreto.business.download.entity.FileInfo;
import com.ixreto.business.download.entity.ThreadInfo;
import com.ixreto.business.managementonline.activity.DownLoadFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 多线程断点下载：ACTION_START 把 fileInfo 的地址分成 DownLoadFile.ThreadCount 段下载到
 * AndroidDownload/文件名，ACTION_STOP 暂停并记下各段进度；进度以 ACTION_UPDATE、完成以 ACTION_FINISH 广播
 */
public class DownloadService extends Service {

	/** 正在下载的任务，键为下载地址 */
	private Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
		// A repeated start for a URL still in tasks is ignored. The entry leaves the map on stop,
		// on a failed probe, on a segment error or on completion, after which a new start resumes
		// from the saved segments.
		if ("ACTION_START".equals(intent.getAction()) && !tasks.containsKey(fileInfo.getUrl())) {
			final DownloadTask task = new DownloadTask(fileInfo);
			tasks.put(fileInfo.getUrl(), task);
			// start does network and file I/O, so it runs off the main thread that delivers
			// onStartCommand.
			new Thread() {
				@Override
				public void run() {
					try {
						task.start();
					} catch (IOException e) {
						tasks.remove(fileInfo.getUrl());
					}
				}
			}.start();
		} else if ("ACTION_STOP".equals(intent.getAction())) {
			DownloadTask task = tasks.remove(fileInfo.getUrl());
			if (task != null) {
				// Threads test the flag only after each buffer, so up to one more buffer per
				// segment is written and counted in the saved offset.
				task.isPause = true;
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private class DownloadTask {
		private FileInfo fileInfo;
		private File file;
		private ThreadDAO threadDAO = new ThreadDAOImpl(DownloadService.this);
		private FileDAO fileDAO = new FileDAOImpl(DownloadService.this);
		volatile boolean isPause = false;
		private int length;
		private int finished;
		private int progress;
		private int running;

		DownloadTask(FileInfo fileInfo) {
			this.fileInfo = fileInfo;
		}

		/** 取得文件长度，建好本地文件，按记录的或新分的各段启动下载线程 */
		void start() throws IOException {
			HttpURLConnection conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
			// Asking for a single byte makes a range-capable server answer 206 with a
			// Content-Range such as "bytes 0-0/52000", where the part after '/' gives the full
			// length 52000. Otherwise the plain Content-Length is used, which is -1 when unknown
			// and then stops the task below.
			conn.setRequestProperty("Range", "bytes=0-0");
			String range = conn.getHeaderField("Content-Range");
			length = conn.getResponseCode() == 206 && range != null
					? Integer.parseInt(range.substring(range.indexOf('/') + 1)) : conn.getContentLength();
			conn.disconnect();
			if (length <= 0) {
				throw new IOException("no content");
			}
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AndroidDownload/");
			dir.mkdirs();
			file = new File(dir, fileInfo.getFileName());
			RandomAccessFile raf = new RandomAccessFile(file, "rwd");
			// Pre-sizing to the full length lets each segment seek to its own offset and write
			// independently of the others.
			raf.setLength(length);
			raf.close();
			fileInfo.setLength(length);
			if (fileDAO.getFile(fileInfo.getShipin_id()) == null) {
				fileDAO.insertFile(fileInfo);
			}

			List<ThreadInfo> threads = threadDAO.getThreads(fileInfo.getUrl());
			if (threads.isEmpty()) {
				// Capping the count at the length keeps block at least 1. For length 10 and a
				// thread count of 3, block is 3 and the ranges are 0-2, 3-5 and 6-9, with the last
				// segment taking the remainder.
				int count = Math.min(DownLoadFile.ThreadCount, length);
				int block = length / count;
				for (int i = 0; i < count; i++) {
					ThreadInfo info = new ThreadInfo(i, fileInfo.getUrl(), i * block,
							i == count - 1 ? length - 1 : (i + 1) * block - 1, 0);
					threadDAO.insertThread(info);
					threads.add(info);
				}
			}
			// running and the saved finished totals are set before any thread starts, so add and
			// threadDone never see partial values and a resumed run continues its percentage.
			running = threads.size();
			for (ThreadInfo info : threads) {
				finished += info.getFinished();
			}
			for (ThreadInfo info : threads) {
				new DownloadThread(info).start();
			}
		}

		/** 记下新下载的字节，百分比变化时保存进度并广播 */
		synchronized void add(int len) {
			finished += len;
			// Multiplying by 100L does the arithmetic in long so large files can't overflow it.
			// For finished 26000 of 52000 the result is 50. The database write and broadcast
			// happen only when the whole percentage rises.
			int now = (int) (finished * 100L / length);
			if (now > progress) {
				progress = now;
				fileDAO.updateFile(fileInfo.getUrl(), fileInfo.getShipin_id(), progress);
				Intent intent = new Intent("ACTION_UPDATE");
				intent.putExtra("id", fileInfo.getId());
				intent.putExtra("finished", progress);
				sendBroadcast(intent);
			}
		}

		/** 一段下载完成；全部完成时删除线程记录并广播完成 */
		synchronized void threadDone() {
			// Only the last segment to finish passes this test. Segments stopped by pause or
			// error, or by a non-206 answer, never call threadDone, so the file is not reported
			// finished.
			if (--running == 0) {
				tasks.remove(fileInfo.getUrl());
				threadDAO.deleteThread(fileInfo.getUrl());
				fileDAO.updateFile(fileInfo.getUrl(), fileInfo.getShipin_id(), 100);
				fileInfo.setProgress(100);
				Intent intent = new Intent("ACTION_FINISH");
				intent.putExtra("fileInfo", fileInfo);
				sendBroadcast(intent);
			}
		}

		private class DownloadThread extends Thread {
			private ThreadInfo info;

			DownloadThread(ThreadInfo info) {
				this.info = info;
			}

			@Override
			public void run() {
				// A segment whose saved finished count already carries start past end skips the
				// request and goes straight to threadDone.
				int start = info.getStart() + info.getFinished();
				try {
					if (start <= info.getEnd()) {
						HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
						conn.setRequestProperty("Range", "bytes=" + start + "-" + info.getEnd());
						if (conn.getResponseCode() != 206) {
							conn.disconnect();
							return;
						}
						RandomAccessFile raf = new RandomAccessFile(file, "rwd");
						raf.seek(start);
						InputStream in = conn.getInputStream();
						byte[] buffer = new byte[4096];
						int len;
						try {
							while ((len = in.read(buffer)) != -1) {
								raf.write(buffer, 0, len);
								info.setFinished(info.getFinished() + len);
								add(len);
								if (isPause) {
									// Saves the offset reached, with the total length in the
									// prolength column, and returns without threadDone; the
									// finally block still closes the stream, file and connection.
									threadDAO.updateThread(info.getUrl(), info.getId(), info.getFinished(), length);
									return;
								}
							}
						} finally {
							in.close();
							raf.close();
							conn.disconnect();
						}
					}
					threadDone();
				} catch (IOException e) {
					threadDAO.updateThread(info.getUrl(), info.getId(), info.getFinished(), length);
					tasks.remove(fileInfo.getUrl());
				}
			}
		}
	}
}
