/*
 * Dialog that shows a message given to its constructor. The text is put into the layout's view
 * only in onCreate, on first show, and there is no setter to change it afterwards.
 */
package com.weldabex.qdjy.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * @Decription 加载中对话框：转圈加提示文字
 */
public class LoadingDialog extends Dialog {

	private String mMessage;

	private TextView mMessageTxt;

	/**
	 * The two-argument form uses the R.style.dialog theme.
	 */
	public LoadingDialog(Context context, String message) {
		this(context, R.style.dialog, message);
	}

	public LoadingDialog(Context context, int themeResId, String message) {
		super(context, themeResId);
		this.mMessage = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		mMessageTxt = (TextView) findViewById(R.id.loading_dialog_message);
		mMessageTxt.setText(mMessage);
	}
}
