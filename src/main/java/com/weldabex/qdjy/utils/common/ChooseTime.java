/*
 * Shows a date picker inside an AlertDialog built from the x_time_search layout and formats the
 * picked date as year-MM-dd text. The confirm button writes the formatted date into the static
 * mTime, and the cancel button resets it to an empty string. Both buttons dismiss the dialog
 * through the static mAlertDialog field and then null it.
 */
package com.weldabex.qdjy.utils.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.weldabex.qdjy.R;

/**
 * 选择时间控件
 */

public class ChooseTime {

    /**
     * 选择时间自定义对话框
     */
    private static AlertDialog mAlertDialog;

    /**
     * 选择结果
     */
    private static String mTime = "";

    private static String selectTime(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.x_time_search, null);
        final DatePicker timePicker = (DatePicker) view.findViewById(R.id.timepicker);

        mAlertDialog = new AlertDialog.Builder(context).setView(view)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = timePicker.getYear();
                        int month = timePicker.getMonth();
                        int day = timePicker.getDayOfMonth();
                        // DatePicker.getMonth() is zero-based, hence the +1. Each part under 10
                        // gets a leading zero: month index 8 and day 3 produce year + "-09-03",
                        // while month index 10 and day 25 produce year + "-11-25".
                        if ((month + 1) < 10) {
                            if (day < 10) {
                                mTime = year + "-0" + (month + 1) + "-0" + day;
                            } else {
                                mTime = year + "-0" + (month + 1) + "-" + day;
                            }
                        } else {
                            if (day < 10) {
                                mTime = year + "-" + (month + 1) + "-0" + day;
                            } else {
                                mTime = year + "-" + (month + 1) + "-" + day;
                            }
                        }

                        mAlertDialog.dismiss();
                        // Nulling the field lets the dismissed dialog and its view be released.
                        mAlertDialog = null;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAlertDialog.dismiss();
                        mAlertDialog = null;
                        mTime = "";

                    }
                }).create();

        mAlertDialog.show();

        return mTime;
    }

}
