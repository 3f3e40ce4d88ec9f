/*
 * Opens Log.db and creates the single systemlog table that DbDao writes to. A static getInstance
 * caches one helper built on the application context, and ReSetDB or closeDB drop that cache.
 * Upgrading the version discards the existing log rows by recreating the table.
 */
package com.weldabex.qdjy.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库建立类
 */
public class LogDbHelper extends SQLiteOpenHelper {


	/**
	 * 数据库名称
	 */
	private static String name = "Log.db";

	/**
	 * 数据库版本号
	 */
	private static Integer version = 1; // 数据库版本号
	
    
	/**
	 * 日志表建表语句
	 */
	public static final String LOG_TABLE_CREATE = "CREATE TABLE systemlog ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "time TEXT," 
			+ "userId TEXT," 
			+ "userPhone TEXT," 
			+ "toPhone TEXT," 
			+ "method TEXT," 
			+ "returnValue TEXT," 
			+ "operation TEXT," 
			+ "money TEXT); ";

	private static LogDbHelper instance;

	public LogDbHelper(Context ctx) {
		super(ctx, name, null, version);
	}
	public LogDbHelper(Context ctx,int dbVersion) {
		super(ctx, name, null, dbVersion);
	}

	public static LogDbHelper getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the cached helper from holding on to an
			// activity.
			instance = new LogDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	public static void ReSetDB() {
		instance = null;
	}

	/**
	 * 创建数据库
	 * */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建日志表
		db.execSQL(LOG_TABLE_CREATE);
	}

	/**
	 * 升级数据库
	 * */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// 删除日志表
			db.execSQL("drop table if exists systemlog");
			this.onCreate(db);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void closeDB() {
		if (instance != null) {
			try {
				// Only the cached instance is closed; helpers built directly with a constructor
				// are untouched.
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}

}
