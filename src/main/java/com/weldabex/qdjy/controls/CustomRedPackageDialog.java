/*
 * Shows a non-cancelable dialog that displays a red-package number, underlined, and reports taps
 * on its close image to a listener. The number can be set before or after creation. It is pushed
 * into the text view when the views are built and again on every show. Closing is left to the
 * listener, since the close tap does nothing else.
 */
package com.weldabex.qdjy.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * @Decription 自定义Dialog
 */

public class CustomRedPackageDialog extends Dialog {

	private ImageView closeImg;

	private TextView redNumTxt;

	public OnClickCloseListener onClickCloseListener;

	private CharSequence redNum;

	public CustomRedPackageDialog(Context context) {
		super(context, R.style.CustomRedDialog);
	}

	public CustomRedPackageDialog(Context context,
			int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_red_dialog);
		// With back and outside taps disabled, the listener's onCloseClick is the only reaction to
		// a close that this dialog provides.
		setCancelable(false);
		initView();
		refreshView();
		initEvent();
	}

	private void initView() {
		closeImg = ((ImageView) findViewById(R.id.imag_close));
		redNumTxt = ((TextView) findViewById(R.id.txt_rednum));
		redNumTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
	}

	private void initEvent() {
		closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickCloseListener != null) {
					onClickCloseListener.onCloseClick();
				}
			}
		});
	}

	/**
	 * 刷新界面
	 */
	private void refreshView() {
		// A null or empty number leaves whatever text the layout already defines.
		if (!TextUtils.isEmpty(redNum)) {
			redNumTxt.setText(redNum);
		}
	}

	public interface OnClickCloseListener {
		/**
		 * 关闭Dialog
		 */
		void onCloseClick();
	}

	public CustomRedPackageDialog setOnClickCloseListener(
			OnClickCloseListener onClickCloseListener) {
		this.onClickCloseListener = onClickCloseListener;
		return this;
	}

	public CharSequence getRedNum() {
		return redNum;
	}

	public CustomRedPackageDialog setRedNum(CharSequence redNum) {
		this.redNum = redNum;
		return this;
	}

	@Override
	public void show() {
		// On first show, super.show() runs onCreate, so the text is set twice then; later calls
		// pick up any value given to setRedNum since the last show.
		super.show();
		refreshView();
	}
}
