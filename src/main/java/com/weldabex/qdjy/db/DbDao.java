/*
 * Writes rows to and reads rows from the systemlog table through a LogDbHelper that each instance
 * builds for itself. Each insert stamps the current local time and the logged-in user's phone and
 * id, read from shared preferences. It then opens a writable database, inserts one row and closes
 * it. Queries return a live Cursor that the caller must close.
 */
package com.weldabex.qdjy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weldabex.qdjy.utils.SPUtils;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 操作数据库数据的类（添加，查询）
 */
public class DbDao {

	private LogDbHelper dbHelper = null;
	
	Context ctx;

	public DbDao(Context ctx) {
		this.ctx = ctx;
		dbHelper = new LogDbHelper(ctx);
	}
	
	public DbDao(Context ctx,int dbVersion) {
		this.ctx = ctx;
		dbHelper = new LogDbHelper(ctx,dbVersion);
	}

	/**
	 * 插入数据库操作
	 */
	public void insertData(String toPhone,String method,String returnValue,String operation,String money) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");       
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		String time = formatter.format(curDate);
		// userPhone falls back to "0" when no username has been saved.
		String userPhone = (String) SPUtils.get(ctx, "login", "username", "0");
		String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
				ctx, "user_login_file", Context.MODE_PRIVATE, "current_user_id");
		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("userId", userId);
		values.put("userPhone", userPhone);
		values.put("toPhone", toPhone);
		values.put("method", method);
		values.put("returnValue", returnValue);
		values.put("operation", operation);
		values.put("money", money);
		// 往表中插入一条数据
		db.insert("systemlog", null, values);
		// The database is closed after each insert, so every call reopens it.
		db.close();
	}
	/**
	 * 插入数据库操作，toPhone 取当前登录用户
	 */
	public void insertData(String method,String returnValue,String operation,String money) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");       
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间       
		String time = formatter.format(curDate);
		String userPhone = (String) SPUtils.get(ctx, "login", "username", "0");
		String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(
				ctx, "user_login_file", Context.MODE_PRIVATE, "current_user_id");
		// toPhone is read from the same preference key as userPhone, so both columns hold the
		// logged-in user's name.
		String toPhone = (String) SPUtils.get(ctx, "login", "username", "0");
		// 创建ContentValues对象
		ContentValues values = new ContentValues();
		values.put("time", time);
		values.put("userId", userId);
		values.put("userPhone", userPhone);
		values.put("toPhone", toPhone);
		values.put("method", method);
		values.put("returnValue", returnValue);
		values.put("operation", operation);
		values.put("money", money);
		// 往表中插入一条数据
		db.insert("systemlog", null, values);
		db.close();
	}
	   public Cursor queryData(String userId){
	        SQLiteDatabase db = dbHelper.getWritableDatabase();    
	        // Rows come back newest first by _id, at most 199 of them (offset 0, count 199); the
	        // database stays open because the returned Cursor still reads from it.
	        return db.rawQuery("select * from systemlog where userId=? order by _id desc limit 0,199 ",new String[]{userId});
	    }  
}
