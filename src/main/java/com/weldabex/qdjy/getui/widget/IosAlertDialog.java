/*
 * Builds an alert dialog whose title, message, edit field, buttons and divider are all hidden by
 * builder() and revealed only in show(), according to flags the setters record. The setters write
 * into the views straight away, so builder() must run before any of them. setLayout then reads
 * showTitle, showMsg, isShowMsg, isShowEditText, showPosBtn and showNegBtn to decide what to make
 * visible. It also supplies a default title and a lone OK button when the caller set none. Button
 * taps run the caller's listener and then dismiss.
 */
package com.weldabex.qdjy.getui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * 仿iOS风格的提示框：标题、内容、可选输入框、确定/取消按钮。
 * 用法：new IosAlertDialog(context).builder()，再设置内容，最后 show()。
 */
public class IosAlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private EditText edittxt;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;
	private Display display;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private boolean isShowMsg = true;
	private boolean isShowEditText = false;

	public IosAlertDialog(Context context) {
		this.context = context;
		// The display is captured here because builder() sizes the dialog from its width.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public IosAlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_ios_alert_dialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.ios_alert_bg);
		txt_title = (TextView) view.findViewById(R.id.ios_alert_title);
		// Each part starts hidden; setLayout makes visible only the parts whose flags were set.
		txt_title.setVisibility(View.GONE);
		txt_msg = (TextView) view.findViewById(R.id.ios_alert_msg);
		txt_msg.setVisibility(View.GONE);
		edittxt = (EditText) view.findViewById(R.id.ios_alert_edit);
		edittxt.setVisibility(View.GONE);
		btn_neg = (Button) view.findViewById(R.id.ios_alert_btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (Button) view.findViewById(R.id.ios_alert_btn_pos);
		btn_pos.setVisibility(View.GONE);
		img_line = (ImageView) view.findViewById(R.id.ios_alert_img_line);
		img_line.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.dialog);
		// Once the view is set, its background is given 85% of the display width. For example, a
		// 1080 px display gives (int)(918.0) = 918 px.
		dialog.setContentView(view);

		// 宽度为屏幕宽度的85%
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	public IosAlertDialog setTitle(String title) {
		showTitle = true;
		// An empty title is replaced by a placeholder. A null title is not equal to "" and so is
		// passed on to setText unchanged.
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	public IosAlertDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}

	/**
	 * This overload sets the text from a string resource id and has no placeholder fallback.
	 */
	public IosAlertDialog setMsg(int msgId) {
		showMsg = true;
		txt_msg.setText(msgId);
		return this;
	}

	/**
	 * 是否显示内容
	 */
	public IosAlertDialog setIsShowMsg(boolean isShowMsg) {
		// Message visibility needs both this flag and a prior setMsg call, so passing false here
		// hides a message even after it was set.
		this.isShowMsg = isShowMsg;
		return this;
	}

	/**
	 * 是否显示输入框
	 */
	public IosAlertDialog setIsShowEditText(boolean isShowEditText) {
		this.isShowEditText = isShowEditText;
		return this;
	}

	public IosAlertDialog setEditTextContent(String content) {
		edittxt.setText(content);
		return this;
	}

	/**
	 * This reads the field's current text and still works after dismissal, for example inside a
	 * positive-button listener.
	 */
	public String getEditTextContent() {
		return edittxt.getText().toString();
	}

	public IosAlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public IosAlertDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	/**
	 * 点击按钮先回调 listener（可为null），再关闭对话框
	 */
	public IosAlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		return setButton(btn_pos, text, "确定", listener);
	}

	public IosAlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		return setButton(btn_neg, text, "取消", listener);
	}

	/** An empty text gives the button its default word. */
	private IosAlertDialog setButton(Button button, String text, String defaultText,
			final View.OnClickListener listener) {
		button.setText("".equals(text) ? defaultText : text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is optional; the dismiss call below runs either way.
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		// With neither a title nor a message set, the title view is shown with a default prompt so
		// the dialog is never blank.
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg && isShowMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		if (isShowEditText) {
			edittxt.setVisibility(View.VISIBLE);
		}

		// With no button configured, a default OK button is shown that only dismisses the dialog.
		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showPosBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		// The divider appears only when both buttons are shown side by side.
		if (showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
		}

		// A negative button set alone is shown without a divider.
		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		// Visibility is decided from the flags at this moment, so setters called after show() take
		// effect only on a later show().
		setLayout();
		dialog.show();
	}
}
