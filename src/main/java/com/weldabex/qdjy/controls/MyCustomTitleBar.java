/*
 * Builds a reusable title bar from a layout resource, with a title, a left image button, a right
 * text button with an optional left-hand icon, a close image and a background. XML attributes
 * choose the text, the images and which parts are visible when the bar is inflated from a layout.
 * Afterwards callers change the title or reach the buttons to attach click listeners. Only the
 * two-argument constructor inflates the layout and looks up the child views.
 */
package com.weldabex.qdjy.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldabex.qdjy.R;

/**
 * 自定义标题bar
 *
 */
public class MyCustomTitleBar extends LinearLayout {

	private LinearLayout titleBar;
	private TextView txtTitle;
	private ImageView btnLeft, btnClose;
	private TextView btnRight;

	/**
	 * Built this way the layout is never inflated, so every view field stays null and the mGetBtn
	 * getters return null.
	 */
	public MyCustomTitleBar(Context context) {
		super(context);
	}

	public MyCustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views under this LinearLayout, which
		// the findViewById calls below then search.
		inflater.inflate(R.layout.comm_titlebar, this); // 绑定layout里面的一个组件layout
		btnLeft = (ImageView) findViewById(R.id.bar_btn_left);
		btnRight = (TextView) findViewById(R.id.bar_txt_right);
		txtTitle = (TextView) findViewById(R.id.bar_title);
		titleBar = (LinearLayout) findViewById(R.id.titleBar);
		btnClose = (ImageView) findViewById(R.id.close_btn);
		init(attrs);
	}

	private void init(AttributeSet attrs) {

		// 获得资源名称所标示的数据， 获得属性值
		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyCustomTitleBar);
		try {

			// 标题
			String barTitle = mTypedArray.getString(R.styleable.MyCustomTitleBar_titleText);
			if (barTitle != null) {
				txtTitle.setText(barTitle);
			}

			// The title and left button default to visible and the right button to hidden; hidden
			// parts use INVISIBLE, so they keep their space in the row.
			boolean isShowTitle = mTypedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowTitle, true);
			if (isShowTitle)
				txtTitle.setVisibility(View.VISIBLE);
			else
				txtTitle.setVisibility(View.INVISIBLE);

			// 左边按钮
			Drawable drawableLeft = mTypedArray.getDrawable(R.styleable.MyCustomTitleBar_leftBtnBackground);
			if (drawableLeft != null) {
				btnLeft.setImageDrawable(drawableLeft);
			}

			String barLeftText = mTypedArray.getString(R.styleable.MyCustomTitleBar_leftBtnText);
			boolean isShowLeft = mTypedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowLeftBtn, true);
			if (isShowLeft)
				btnLeft.setVisibility(View.VISIBLE);
			else
				btnLeft.setVisibility(View.INVISIBLE);

			// 右边按钮
			Drawable drawableRight = mTypedArray.getDrawable(R.styleable.MyCustomTitleBar_rightBtnBackground);
			String barRightText = mTypedArray.getString(R.styleable.MyCustomTitleBar_rightBtnText);
			if (barRightText != null) {
				btnRight.setText(barRightText );
			}

			if (drawableRight != null) {
				// setCompoundDrawables draws with the bounds already on the drawable, so they are
				// set here to its minimum size; without them the icon would have no size.
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				btnRight.setCompoundDrawables(drawableRight, null, null, null);
			}

			boolean isShowRight = mTypedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowRightBtn, false);
			if (isShowRight)
				btnRight.setVisibility(View.VISIBLE);
			else
				btnRight.setVisibility(View.INVISIBLE);

			// 背景图片
			Drawable bgDrawable = mTypedArray
					.getDrawable(R.styleable.MyCustomTitleBar_titleBarBackground);
			if (bgDrawable != null) {
				titleBar.setBackgroundDrawable(bgDrawable);
			}
		} catch (Exception e) {

		} finally {
			// Recycling in finally returns the TypedArray whether or not reading an attribute
			// threw.
			mTypedArray.recycle();
		}
	}

	public void mSetTitle(String title) {
		txtTitle.setText(title);
		// Setting a title also forces it visible, overriding isShowTitle=false from XML.
		txtTitle.setVisibility(View.VISIBLE);
	}

	public void mSetTitle(int title) {
		txtTitle.setText(title);
		txtTitle.setVisibility(View.VISIBLE);
	}

	public ImageView mGetBtnLeft() {
		if (btnLeft != null) {
			return btnLeft;
		}
		return null;
	}
	public ImageView mGetBtnClose() {
		if (btnClose != null) {
			return btnClose;
		}
		return null;
	}

	public TextView mGetBtnRight() {
		if (btnRight != null) {
			return btnRight;
		}
		return null;
	}

	public void mSetOnRightButtonClickListener(
			View.OnClickListener onRightClickListener) {
		btnRight.setOnClickListener(onRightClickListener);
	}

	public void mSetOnLeftButtonClickListener(
			View.OnClickListener onLeftClickListener) {
		btnLeft.setOnClickListener(onLeftClickListener);
	}

}
