/*
 * ProgressDialog that starts with a fixed "downloading" title; everything else is the platform's
 * behaviour.
 */
package com.weldabex.qdjy.controls;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * @Decription 下载进度对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
		setTitle("正在下载");
	}
}
