/*
 * Shows the log entries stored for the current user. initViews creates the DbDao, and initDatas
 * reads the id saved under "current_user_id" and hands the cursor from queryData to a
 * LogCuesorAdapter. onDestroy closes that cursor.
 */
package com.weldabex.qdjy.activity.myself;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.weldabex.qdjy.R;
import com.weldabex.qdjy.activity.myself.adapter.LogCuesorAdapter;
import com.weldabex.qdjy.base.BaseActivity;
import com.weldabex.qdjy.db.DbDao;
import com.weldabex.qdjy.utils.cache.SharedPreferencesUtils;

public class LogActivity extends BaseActivity{

    private TextView content;
    private ListView list_log;
    private DbDao dbDao;
    private Cursor cursor;
    private LogCuesorAdapter logCursorAdapter ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        // initViews must run first, because initDatas uses the dbDao it creates.
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        content = (TextView) findViewById(R.id.content);
        list_log = (ListView) findViewById(R.id.list_log);
        dbDao = new DbDao(LogActivity.this);
    }

    @Override
    protected void initDatas() {
        content.setText("日志");

        // When no user id is stored, the empty default is passed to queryData unchanged.
        String userId = SharedPreferencesUtils.getDatasFromSharedPreferences(LogActivity.this, "user_login_file", Context.MODE_PRIVATE, "current_user_id", "");
         cursor = dbDao.queryData(userId);
         logCursorAdapter = new LogCuesorAdapter(LogActivity.this,cursor);
        list_log.setAdapter(logCursorAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor stays open while the list shows it and is closed only when the activity is
        // destroyed.
        cursor.close();
    }
}
