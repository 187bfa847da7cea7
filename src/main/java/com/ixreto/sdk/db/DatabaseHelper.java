/*
 * Opens the app's local SQLite database under a name the caller gives and creates its two tables
 * the first time the database is opened.
 */
package com.ixreto.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：登录状态表与用户登录信息表
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * onUpgrade runs only when this value rises. It is empty, so raising VERSION alone leaves
	 * existing tables as they are.
	 */
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table file_down_res(file_name varchar(50))");
		db.execSQL("create table user_name_down(user_name varchar(50), id varchar(10))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
