/*
 * Confirmation dialog with a title, a message and confirm and cancel buttons, built from a layout
 * when it is first created. The chained setters only store values, and refreshView copies them
 * into the views. refreshView runs in onCreate and again after each show, so values set between
 * shows take effect on the next show. Button taps go to OnClickBottomListener, and neither button
 * dismisses the dialog by itself.
 */
package com.weldabex.qdjy.controls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * @Decription 自定义提示Dialog：标题、内容、确定/取消两个按钮，setSingle(true) 时只有确定按钮
 */
public class CustomDialog extends Dialog {

	private TextView titleTv;

	private TextView messageTv;

	private Button negativeBn, positiveBn;

	private View columnLineView;

	private CharSequence message;
	private String title;

	/**
	 * 是否只有一个按钮
	 */
	private boolean isSingle = false;

	public OnClickBottomListener onClickBottomListener;

	public CustomDialog(Context context) {
		super(context, R.style.CustomDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		// 点击外部不关闭
		setCanceledOnTouchOutside(false);
		// initView must run first, since refreshView and initEvent both use the views it looks up.
		initView();
		refreshView();
		initEvent();
	}

	private void initEvent() {
		positiveBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBottomListener != null) {
					onClickBottomListener.onPositiveClick();
				}
			}
		});
		negativeBn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickBottomListener != null) {
					onClickBottomListener.onNegativeClick();
				}
			}
		});
	}

	private void refreshView() {
		if (!TextUtils.isEmpty(title)) {
			titleTv.setText(title);
			titleTv.setVisibility(View.VISIBLE);
		} else {
			titleTv.setVisibility(View.GONE);
		}
		// A null or empty message leaves whatever text the message view already holds, from the
		// layout or from an earlier show.
		if (!TextUtils.isEmpty(message)) {
			messageTv.setText(message);
		}
		// Single mode hides the cancel button together with the column line view.
		if (isSingle) {
			columnLineView.setVisibility(View.GONE);
			negativeBn.setVisibility(View.GONE);
		} else {
			negativeBn.setVisibility(View.VISIBLE);
			columnLineView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
		// super.show creates the dialog on its first call, so the views exist by the time
		// refreshView reads them.
		refreshView();
	}

	private void initView() {
		negativeBn = (Button) findViewById(R.id.custom_dialog_negtive);
		positiveBn = (Button) findViewById(R.id.custom_dialog_positive);
		titleTv = (TextView) findViewById(R.id.custom_dialog_title);
		messageTv = (TextView) findViewById(R.id.custom_dialog_message);
		columnLineView = findViewById(R.id.custom_dialog_column_line);
	}

	public interface OnClickBottomListener {
		/**
		 * 点击确定按钮事件
		 */
		void onPositiveClick();

		/**
		 * 点击取消按钮事件
		 */
		void onNegativeClick();
	}

	public CustomDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
		this.onClickBottomListener = onClickBottomListener;
		return this;
	}

	public CustomDialog setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public CustomDialog setTitle(String title) {
		this.title = title;
		return this;
	}

	public CustomDialog setSingle(boolean single) {
		isSingle = single;
		return this;
	}
}
