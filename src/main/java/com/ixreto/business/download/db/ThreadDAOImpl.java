/*
 * Stores the download segments of each URL in the thread_info table through the shared database
 * that DBHelper opens and closes. DownloadService uses it to create segments, save their progress
 * on pause or error, reload them to resume, and delete them once the file is complete.
 */
package com.ixreto.business.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixreto.business.download.entity.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程记录（thread_info表），每次操作打开并关闭共享的数据库
 */
public class ThreadDAOImpl implements ThreadDAO {

	public ThreadDAOImpl(Context context) {
		// Only DBHelper.getInstance is called here, before any method uses the static open and
		// close calls; its return value is not kept.
		DBHelper.getInstance(context);
	}

	@Override
	public synchronized void insertThread(ThreadInfo threadInfo) {
		SQLiteDatabase db = DBHelper.openDatabase();
		// Bound arguments keep URLs with quotes or other special characters out of the SQL text.
		db.execSQL("insert into thread_info(thread_id,url,start,end,finished) values(?,?,?,?,?)",
				new Object[] { threadInfo.getId(), threadInfo.getUrl(), threadInfo.getStart(),
						threadInfo.getEnd(), threadInfo.getFinished() });
		DBHelper.closeDatabase();
	}

	@Override
	public synchronized void deleteThread(String url) {
		SQLiteDatabase db = DBHelper.openDatabase();
		db.execSQL("delete from thread_info where url=?", new Object[] { url });
		DBHelper.closeDatabase();
	}

	@Override
	public synchronized void updateThread(String url, int thread_id, int finished, int prolength) {
		SQLiteDatabase db = DBHelper.openDatabase();
		db.execSQL("update thread_info set finished=?,prolength=? where url=? and thread_id=?",
				new Object[] { finished, prolength, url, thread_id });
		DBHelper.closeDatabase();
	}

	@Override
	public synchronized List<ThreadInfo> getThreads(String url) {
		List<ThreadInfo> list = new ArrayList<ThreadInfo>();
		SQLiteDatabase db = DBHelper.openDatabase();
		// Ordering by thread_id returns segments in offset order. The url argument fills each
		// ThreadInfo, and the prolength column is not read back.
		Cursor cursor = db.rawQuery("select * from thread_info where url=? order by thread_id", new String[] { url });
		while (cursor.moveToNext()) {
			list.add(new ThreadInfo(cursor.getInt(cursor.getColumnIndex("thread_id")), url,
					cursor.getInt(cursor.getColumnIndex("start")), cursor.getInt(cursor.getColumnIndex("end")),
					cursor.getInt(cursor.getColumnIndex("finished"))));
		}
		cursor.close();
		DBHelper.closeDatabase();
		return list;
	}

	@Override
	public synchronized boolean isExists(String url, int thread_id) {
		SQLiteDatabase db = DBHelper.openDatabase();
		Cursor cursor = db.rawQuery("select * from thread_info where url=? and thread_id=?",
				new String[] { url, String.valueOf(thread_id) });
		// moveToNext is true when at least one matching row exists, so duplicate rows still report
		// true.
		boolean exists = cursor.moveToNext();
		cursor.close();
		DBHelper.closeDatabase();
		return exists;
	}
}
