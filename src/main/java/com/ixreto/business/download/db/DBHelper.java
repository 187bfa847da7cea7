/*
 * Creates and opens the download database, which has one table for per-thread progress and one for
 * per-file progress. A single helper is shared through getInstance. openDatabase and closeDatabase
 * count how many callers are using the database, so it is opened by the first caller and closed
 * only when the last one leaves. The DAO classes call open, run their SQL and then call close.
 */
package com.ixreto.business.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * When this number goes up, onUpgrade runs on existing installs instead of onCreate.
     */
    private static final int VERSION = 1;
    private static final String DB_NAME = "download.db";

    private static final String SQL_CREATE_THREAD = "create table thread_info(" +
            "_id integer primary key autoincrement," +
            "thread_id integer," +
            "url text," +
            "start integer," +
            "end integer," +
            "finished integer," +
            "prolength integer"
            + ")";

    private static final String SQL_CREATE_FILE = "create table filename(" +
            "_id integer primary key autoincrement," +
            "shipin_id text," +
            "fileurl text," +
            "progress integer"
            + ")";

    private static final String SQL_DROP_THREAD = "drop table if exists thread_info";
    private static final String SQL_DROP_FILE = "drop table if exists filename";


    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;

    public static AtomicInteger mOpenThreadDAO = new AtomicInteger();
    public static SQLiteDatabase db = null;
    public static Cursor cursor;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    private static DBHelper sHelper = null;


    public synchronized static DBHelper getInstance(Context context) {
        if (sHelper == null) {
            sHelper = new DBHelper(context);
        }
        return sHelper;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_THREAD);
        db.execSQL(SQL_CREATE_FILE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级时删除旧表并重建，删除的数据将不可恢复
        db.execSQL(SQL_DROP_THREAD);
        db.execSQL(SQL_CREATE_THREAD);

        db.execSQL(SQL_DROP_FILE);
        db.execSQL(SQL_CREATE_FILE);
    }

    /**
     * getInstance must have been called first, because this reads sHelper. Example: two callers
     * open, and the count goes 1 then 2, but getWritableDatabase runs only on the first call. The
     * second caller gets the same shared db.
     */
    public synchronized static SQLiteDatabase openDatabase() {
        // 内部原子操作，先自增，然后比较是不是为1，为1则说明只打开了1个DAO

        if ((mOpenThreadDAO.incrementAndGet()) == 1) {
            // 只有在你是第一次打开DAO的时候创建数据库
            db = sHelper.getWritableDatabase();
        }
        return db;
    }

    public synchronized static void closeDatabase() {
        // Closing follows the same count. With two callers open, the first close takes it from 2
        // to 1 and nothing is closed. The second close takes it to 0 and closes the shared cursor
        // and db.
        if (mOpenThreadDAO.decrementAndGet() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
    }
}
