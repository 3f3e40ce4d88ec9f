/*
 * Keeps one shared SQLite helper for a database holding a single auto_history table of name, phone
 * and address rows. getInstance builds the helper lazily from the application context and caches
 * it. closeDB and ReSetDB clear the cache so the next getInstance builds a new helper. A change of
 * schema version drops the table and recreates it empty.
 */
package com.weldabex.qdjy.shop.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AutoDbHelper extends SQLiteOpenHelper {

    public static final String AUTO_HISTORY_CREATE = "CREATE TABLE auto_history ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT,"
            + "phone TEXT," + "address TEXT); ";

    private static AutoDbHelper instance;

    private static String name = "autohistory.db";

    private static Integer version = 1;

    public AutoDbHelper(Context context) {
        super(context, name, null, version);
    }

    /**
     * The application context is used so the cached helper does not hold on to whichever activity
     * or dialog asked first.
     */
    public static AutoDbHelper getInstance(Context context) {
        if (instance == null)
            instance = new AutoDbHelper(context.getApplicationContext());
        return instance;
    }

    /**
     * Only forgets the cached helper; an open database connection is not closed here.
     */
    public static void ReSetDB() {
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AUTO_HISTORY_CREATE);
    }

    @Override
    //当软件更新时，数据不迁移，直接删除新建。
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Any stored history rows are lost on upgrade, since the table is recreated without
            // copying data.
            db.execSQL("drop table if exists " + "auto_history");
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void closeDB() {
        if (instance == null)
            return;
        try {
            // getWritableDatabase opens or creates the database if it is not open yet, so the
            // close always has a handle to act on.
            SQLiteDatabase db = instance.getWritableDatabase();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = null;
    }
}
