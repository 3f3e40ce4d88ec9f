/*
 * Passes the listener and starting date straight to the platform DatePickerDialog, then replaces
 * its title with a fixed Chinese label.
 */
package com.weldabex.qdjy.getui.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		setTitle("选择日期");
	}
}
