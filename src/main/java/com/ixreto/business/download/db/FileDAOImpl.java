/*
 * Stores file download records in the filename table through the shared DBHelper. Each method
 * opens the database through the helper's counter, runs one statement or query and closes it again
 * before returning, so no connection is kept between calls. The methods are synchronized on the
 * instance, and the open count is guarded by the class lock in DBHelper.
 */
package com.ixreto.business.download.db;

import android.content.Context;
import android.database.Cursor;

import com.ixreto.business.download.entity.FileInfo;

import java.util.ArrayList;

public class FileDAOImpl implements FileDAO {


    private DBHelper mHelper = null;

    public FileDAOImpl(Context context) {
        mHelper = DBHelper.getInstance(context);
    }

    @Override
    public synchronized void insertFile(FileInfo fileInfo) {
        // 得到一个可写的数据库
        DBHelper.db = mHelper.openDatabase();
        // 插入数据
        DBHelper.db.execSQL(
                "insert into filename(shipin_id,fileurl,progress) values(?,?,?)",
                new Object[]{fileInfo.getShipin_id(), fileInfo.getUrl(),
                        fileInfo.getProgress()});
        // Every open is paired with a close so that the counter returns to its starting value.
        // Without the close, the database would never be closed.
        mHelper.closeDatabase();

    }

    @Override
    public synchronized void deleteFile(String shipin_id) {
        DBHelper.db = mHelper.openDatabase();
        DBHelper.db.execSQL("delete from filename where shipin_id=?",
                new Object[]{shipin_id});
        mHelper.closeDatabase();

    }

    @Override
    public synchronized void updateFile(String url, String shipin_id,
                                        int progress) {
        DBHelper.db = mHelper.openDatabase();
        // A row changes only when both its url and its shipin_id match. When no row matches, the
        // statement updates nothing and no row is added.
        DBHelper.db.execSQL(
                "update filename set progress=? where fileurl=? and shipin_id=?",
                new Object[]{progress, url, shipin_id});
        mHelper.closeDatabase();

    }

    @Override
    public synchronized FileInfo getFile(String shipin_id) {
        FileInfo info = null;
        DBHelper.db = mHelper.openDatabase();

        ArrayList<FileInfo> list = new ArrayList<FileInfo>();
        // The cursor is this call's own and is closed here, so another thread's lookup neither
        // replaces nor closes it. StringBuilder turns a null id into the text "null".
        Cursor cursor = DBHelper.db.rawQuery(
                "select * from filename where shipin_id=?",
                new String[]{new StringBuilder().append(shipin_id).toString()});
        // Each row replaces info, so if several rows share the id, the last row read is returned.
        // When no row matches, the result is null.
        while (cursor.moveToNext()) {
            info = new FileInfo();
            info.setProgress(cursor.getInt(cursor
                    .getColumnIndex("progress")));
            info.setShipin_id(cursor.getString(cursor
                    .getColumnIndex("shipin_id")));
            info.setUrl(cursor.getString(cursor
                    .getColumnIndex("fileurl")));
        }
        cursor.close();
        mHelper.closeDatabase();
        return info;
    }

    @Override
    public boolean isExists(String url, int thread_id) {
        return false;
    }

}
