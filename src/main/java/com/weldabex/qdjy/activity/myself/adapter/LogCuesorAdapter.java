/*
 * Shows log entries straight from a Cursor. newView inflates an item_log row, and bindView fills
 * its eight TextViews from named columns, putting a Chinese label before each value except the
 * time. No holder is kept, so every bind looks the views up again.
 */
package com.weldabex.qdjy.activity.myself.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldabex.qdjy.R;

public class LogCuesorAdapter extends CursorAdapter {

    public LogCuesorAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_log, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // These lookups run on every bind, recycled rows included, since no views are cached on
        // the row.
        TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
        TextView txt_userId = (TextView) view.findViewById(R.id.txt_userId);
        TextView txt_userPhone = (TextView) view.findViewById(R.id.txt_userPhone);
        TextView txt_toPhone = (TextView) view.findViewById(R.id.txt_toPhone);
        TextView txt_method = (TextView) view.findViewById(R.id.txt_method);
        TextView txt_returnValue = (TextView) view.findViewById(R.id.txt_returnValue);
        TextView txt_operation = (TextView) view.findViewById(R.id.txt_operation);
        TextView txt_money = (TextView) view.findViewById(R.id.txt_money);

        // getColumnIndex gives -1 for a missing column, so the cursor must include time, userId,
        // userPhone, toPhone, method, returnValue, operation and money.
        txt_time.setText(cursor.getString(cursor.getColumnIndex("time")));
        txt_userId.setText("用户ID：" + cursor.getString(cursor.getColumnIndex("userId")));
        txt_userPhone.setText("用户电话：" + cursor.getString(cursor.getColumnIndex("userPhone")));
        txt_toPhone.setText("接收方：" + cursor.getString(cursor.getColumnIndex("toPhone")));
        txt_method.setText("操作方式：" + cursor.getString(cursor.getColumnIndex("method")));
        txt_returnValue.setText("返回描述：" + cursor.getString(cursor.getColumnIndex("returnValue")));
        txt_operation.setText("处理方式：" + cursor.getString(cursor.getColumnIndex("operation")));
        txt_money.setText("金额：" + cursor.getString(cursor.getColumnIndex("money")));
    }
}
