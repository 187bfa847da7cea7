/*
 * Keeps small pieces of local state in a SQLite database opened by name: one downloaded file name,
 * four login values in fixed id slots, and the chosen knowledge point. Every method opens the
 * database through DatabaseHelper, runs its query, then closes the cursor and the database, so no
 * connection lasts between calls. Writers follow a read-then-write pattern: they query for the
 * row, update it if one is found, and insert it otherwise. The knowledge-point methods first look
 * for their table in sqlite_master and create it when it is absent, so reads can run before any
 * write.
 */
package com.ixreto.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil {
	/**
	 * 本地数据库
	 */
	private final static String DB_NAME = "xzsp_db";// 本地数据库名称
	private final static String FILE_TABLE = "file_down_res";// 文件下载表
	private final static String USER_TABLE = "user_name_down";// 用户登录表
	/**
	 * This name is repeated as a literal in the create statements below. Renaming it means changing
	 * them too.
	 */
	private final static String KNOWLEDGE_TABLE = "knowledge_point_down";// 知识点表

	/**
	 * Projections whose first entry is the value column; the getters read it by position with
	 * getString(0).
	 */
	private final static String[] fileColumns = { "file_name" };
	/**
	 * The value lives in user_name, and the id column only selects the slot, so one table holds
	 * several unrelated values.
	 */
	private final static String[] userColumns = { "user_name", "id" };
	/**
	 * writeKnowledgePoint always writes id 1, and both readers select id=1.
	 */
	private final static String[] knowledgeColumns = { "knowledge_name",
			"knowledge_id", "id" };

	/**
	 * Private constructor: all methods are static.
	 */
	private DBUtil() {
	}

	// ----------------------资源文件部分----------------------------------
	/**
	 * 查询数据库中是否记录了该文件名
	 * 
	 * @param fileName
	 *            查询条件
	 */
	public static String getFileName(Context context, String fileName) {
		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// Exact match on file_name, with the value passed as a bound ? argument rather than joined
		// into the SQL.
		String selection = fileColumns[0] + "=?";
		String[] selectionArgs = { fileName };
		Cursor cursor = db.query(FILE_TABLE, fileColumns, selection,
				selectionArgs, null, null, null, null);

		// Only the first matching row is read. With no match the result stays null.
		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(fileColumns[0]);
			Log.i("test", String.valueOf(index));
			returnString = cursor.getString(0);
		}

		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 保存文件名到数据库中
	 * 
	 * @param fileName
	 *            文件名称
	 */
	public static void writeFileName(Context context, String fileName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(fileColumns[0], fileName);

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		// No where clause: this query only checks whether the table has any row at all.
		Cursor cursor = db.query(FILE_TABLE, fileColumns, null, null, null,
				null, null, null);

		// If a row exists, the update with a null where clause rewrites file_name in every row.
		// Only an empty table gets an insert, so after the first call every row holds the latest
		// name.
		if (cursor.moveToNext()) {
			db.update(FILE_TABLE, contentValues, null, null);
		} else {
			db.insert(FILE_TABLE, null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 登录记录单个用户信息：ID=1
	 *
	 */
	public static String getUserName(Context context) {

		// Values live in fixed slots keyed by id 1 to 4: the user name, the 记住密码 flag, the password
		// and slot 4. This method, getRememberPassword, getPassword and getUserName4 read their slot
		// and return null if it is empty.
		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String selection = userColumns[1] + "=1";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(userColumns[0]);
			Log.i("test", String.valueOf(index));
			returnString = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 登录记录单个用户信息：ID=1
	 * 
	 * @param user_name
	 *            用户名称
	 */
	public static void writeUserName(Context context, String user_name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(userColumns[0], user_name);
		// The slot number is part of the written values, so an inserted row lands in slot 1, the
		// slot the id=1 selection reads.
		contentValues.put(userColumns[1], "1");

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String selection = userColumns[1] + "=1";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		// An existing slot-1 row is updated through the same id=1 selection, so other slots are
		// left alone. Only the first write inserts.
		if (cursor.moveToNext()) {
			if (cursor.getString(0) != user_name) {
				db.update(USER_TABLE, contentValues, selection, null);
			}
		} else {
			db.insert(USER_TABLE, null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 登录记录单个用户信息：ID=2
	 * 
	 */
	public static String getRememberPassword(Context context) {

		// Same as getUserName, for slot id=2: the 记住密码 flag, yes or no.
		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String selection = userColumns[1] + "=2";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(userColumns[0]);
			Log.i("test", String.valueOf(index));
			returnString = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 登录记录单个用户信息：ID=2
	 * 
	 * @param flag
	 *            记住密码：yes或no
	 */
	public static void writeRememberPassword(Context context, String flag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(userColumns[0], flag);
		// Slot 2, read back by getRememberPassword.
		contentValues.put(userColumns[1], "2");

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String selection = userColumns[1] + "=2";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		// Same update-or-insert as writeUserName, limited to slot 2 by the selection.
		if (cursor.moveToNext()) {
			if (cursor.getString(0) != flag) {
				db.update(USER_TABLE, contentValues, selection, null);
			}
		} else {
			db.insert(USER_TABLE, null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 登录记录单个用户信息：ID=3
	 * 
	 */
	public static String getPassword(Context context) {

		// Same as getUserName, for slot id=3: the remembered password.
		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String selection = userColumns[1] + "=3";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(userColumns[0]);
			Log.i("test", String.valueOf(index));
			returnString = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 登录记录单个用户信息：ID=3
	 * 
	 * @param password
	 *            密码
	 */
	public static void writePassword(Context context, String password) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(userColumns[0], password);
		// Slot 3, read back by getPassword.
		contentValues.put(userColumns[1], "3");

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String selection = userColumns[1] + "=3";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		// Same update-or-insert as writeUserName, limited to slot 3.
		if (cursor.moveToNext()) {
			if (cursor.getString(0) != password) {
				db.update(USER_TABLE, contentValues, selection, null);
			}
		} else {
			db.insert(USER_TABLE, null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 登录记录单个用户信息：ID=4
	 * 
	 */
	public static String getUserName4(Context context) {

		// Same as getUserName, for slot id=4.
		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String selection = userColumns[1] + "=4";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(userColumns[0]);
			Log.i("test", String.valueOf(index));
			returnString = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 登录记录单个用户信息：ID=4
	 * 
	 * @param user_name
	 *            用户名称
	 */
	public static void writeUserName4(Context context, String user_name) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(userColumns[0], user_name);
		// Slot 4, read back by getUserName4.
		contentValues.put(userColumns[1], "4");

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		String selection = userColumns[1] + "=4";
		Cursor cursor = db.query(USER_TABLE, userColumns, selection, null,
				null, null, null, null);

		// Same update-or-insert as writeUserName, limited to slot 4.
		if (cursor.moveToNext()) {
			if (cursor.getString(0) != user_name) {
				db.update(USER_TABLE, contentValues, selection, null);
			}
		} else {
			db.insert(USER_TABLE, null, contentValues);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 记录当前用户的选择要学习的知识点 ID=1
	 *
	 */
	public static void writeKnowledgePoint(Context context,
			String knowledge_name, String knowledge_id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(knowledgeColumns[0], knowledge_name);
		contentValues.put(knowledgeColumns[1], knowledge_id);
		// The id is fixed at 1, the key both readers select.
		contentValues.put(knowledgeColumns[2], "1");

		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		// The table name is a constant, so building the SQL by concatenation only inserts
		// constant text.
		String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
				+ KNOWLEDGE_TABLE + "'";

		Cursor cursor = db.rawQuery(sql, null);
		// count(*) with no grouping always returns exactly one row, so this branch always runs.
		// The count is 1 when the table exists and 0 when it does not.
		if (cursor.moveToNext()) {

			int count = cursor.getInt(0);
			if (count > 0) {
				String selection = knowledgeColumns[2] + "=1";
				// The probe cursor is closed before the variable is reused for the table query, so
				// the close at the end releases only the second cursor.
				cursor.close();
				cursor = db.query(KNOWLEDGE_TABLE, knowledgeColumns, selection, null,
						null, null, null, null);
				if (cursor.moveToNext()) {
					if (cursor.getString(0) != knowledge_name) {
						// This update has no where clause, so it rewrites every row of the table,
						// not only the row with id 1.
						db.update(KNOWLEDGE_TABLE, contentValues, null, null);
					}
				} else {
					// The table exists but has no id=1 row, so the first write inserts it.
					db.insert(KNOWLEDGE_TABLE, null, contentValues);
				}

			} else {
				// 若表knowledge_point_down不存在则建此表
				String sql_create_table = "create table knowledge_point_down(knowledge_name varchar(50),knowledge_id varchar(10),id varcher(10))";
				// When the table is missing, this call creates it and then writes the given name
				// and id.
				db.execSQL(sql_create_table);
				db.insert(KNOWLEDGE_TABLE, null, contentValues);
			}
		}
		// Closes whichever cursor is current: the probe when the table was just created, or the
		// row query otherwise.
		cursor.close();
		db.close();
	}

	/**
	 * 取出当前用户的选择要学习的知识点的名称
	 *
	 */
	public static String getKnowledgePointName(Context context) {

		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// 能否查询此表knowledge_point_down
		String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
				+ KNOWLEDGE_TABLE + "'";
		// Same table probe as writeKnowledgePoint. One row comes back, with a count of 0 or 1.
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {

			int count = cursor.getInt(0);
			if (count > 0) {

				String selection = knowledgeColumns[2] + "=1";
				cursor.close();
				cursor = db.query(KNOWLEDGE_TABLE, knowledgeColumns, selection, null,
						null, null, null, null);

				if (cursor.moveToNext()) {
					int index = cursor.getColumnIndex(knowledgeColumns[0]);
					Log.i("test", String.valueOf(index));
					// Column 0 is knowledge_name, as ordered in knowledgeColumns.
					returnString = cursor.getString(0);
				}
			} else {
				// 若表knowledge_point_down不存在则建此表
				String sql_create_table = "create table knowledge_point_down(knowledge_name varchar(50),knowledge_id varchar(10),id varcher(10))";
				// The table is created here so later calls find it. This call still returns null,
				// because no row has been written yet.
				db.execSQL(sql_create_table);
			}
		}
		// Releases the probe cursor or the row cursor, whichever the branches left in the
		// variable.
		cursor.close();
		db.close();
		return returnString;
	}

	/**
	 * 取出当前用户的选择要学习的知识点的id
	 *
	 */
	public static String getKnowledgePointId(Context context) {

		String returnString = null;
		DatabaseHelper databaseHelper = new DatabaseHelper(context, DB_NAME);
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		// 能否查询此表knowledge_point_down
		String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
				+ KNOWLEDGE_TABLE + "'";

		// Same probe as getKnowledgePointName. Only the column read differs.
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToNext()) {

			int count = cursor.getInt(0);
			if (count > 0) {

				String selection = knowledgeColumns[2] + "=1";
				cursor.close();
				cursor = db.query(KNOWLEDGE_TABLE, knowledgeColumns, selection, null,
						null, null, null, null);

				if (cursor.moveToNext()) {
					int index = cursor.getColumnIndex(knowledgeColumns[1]);
					Log.i("test", String.valueOf(index));
					// Column 1 is knowledge_id, per the order of knowledgeColumns.
					returnString = cursor.getString(1);
				}
			} else {
				// 若表knowledge_point_down不存在则建此表
				String sql_create_table = "create table knowledge_point_down(knowledge_name varchar(50),knowledge_id varchar(10),id varcher(10))";
				// As in getKnowledgePointName, a missing table is created and the method returns
				// null.
				db.execSQL(sql_create_table);
			}
		}
		cursor.close();
		db.close();
		return returnString;
	}

}
