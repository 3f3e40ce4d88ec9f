/*
 * Compound title bar: the two-argument constructor inflates R.layout.comm_titlebar into this
 * LinearLayout, looks up the left image, right text, title, inner bar and close views, then
 * applies the MyCustomTitleBar XML attributes to them. After that, callers change the title or
 * attach click listeners through the public methods, which act on those same cached views.
 * Visibility defaults differ: the title and left button start shown, while the right button starts
 * hidden unless isShowRightBtn is true.
 */
package com.weldabex.qdjy.getui.widget;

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
 * 自定义标题栏控件
 */
public class MyCustomTitleBar extends LinearLayout {

	private ImageView btnLeft;

	private TextView btnRight;

	private TextView txtTitle;
	//标题layout
	private LinearLayout titleBar;

	//关闭按钮
	private ImageView btnClose;

	/**
	 * Builds the bar from code only: no layout is inflated and init is not run, so every view
	 * field stays null.
	 */
	public MyCustomTitleBar(Context context) {
		super(context);

	}

	public MyCustomTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 布局文件变成view
		((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.comm_titlebar, this);


		// The lookups must follow the inflate, since these ids exist only in the inflated layout;
		// init then relies on these fields.
		btnLeft = (ImageView) findViewById(R.id.bar_btn_left);
		btnRight = (TextView) findViewById(R.id.bar_txt_right);
		txtTitle = (TextView) findViewById(R.id.bar_title);
		titleBar = (LinearLayout) findViewById(R.id.titleBar);
		btnClose = (ImageView) findViewById(R.id.close_btn);

		init(attrs);

	}

	/**
	 * Each attribute is applied only when present, so absent text or drawables leave what
	 * comm_titlebar already defines.
	 */
	private void init(AttributeSet attrs) {

		// The R.styleable.MyCustomTitleBar_* indexes below are positions in the
		// R.styleable.MyCustomTitleBar array.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.MyCustomTitleBar);
		// An exception leaves the remaining attributes unapplied, while finally still recycles the
		// TypedArray.
		try {
			// title
			String title = typedArray.getString(R.styleable.MyCustomTitleBar_titleText);
			if (title != null) {
				txtTitle.setText(title);
			}
			// 是否显示标题
			boolean isShowTitle = typedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowTitle, true);
			if (isShowTitle) {
				txtTitle.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so the hidden view still takes its space in the bar.
				txtTitle.setVisibility(View.INVISIBLE);
			}
			// leftBtnBackgroud
			Drawable leftBtnDrawable = typedArray.getDrawable(R.styleable.MyCustomTitleBar_leftBtnBackground);
			if (leftBtnDrawable != null) {
				btnLeft.setImageDrawable(leftBtnDrawable);

			}
			// leftBtnText（读取后未使用）
			typedArray.getString(R.styleable.MyCustomTitleBar_leftBtnText);
			//是否显示左侧按钮
			boolean isShowLeft = typedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowLeftBtn, true);

			if (isShowLeft) {
				btnLeft.setVisibility(View.VISIBLE);
			} else {
				btnLeft.setVisibility(View.INVISIBLE);
			}

            Drawable rightDrawable = typedArray.getDrawable(R.styleable.MyCustomTitleBar_rightBtnBackground);
            String rightBtnText = typedArray.getString(R.styleable.MyCustomTitleBar_rightBtnText);
            if (rightBtnText != null) {
                btnRight.setText(rightBtnText);
            }
			
			if(rightDrawable!=null)
			{
				// setCompoundDrawables draws with the bounds already set on the drawable, so they
				// are set to its minimum size first; without this it would draw with zero size.
				// The drawable is placed left of the text.
				rightDrawable.setBounds(0, 0,
						rightDrawable.getMinimumWidth(),
						rightDrawable.getMinimumHeight());
				btnRight.setCompoundDrawables(rightDrawable, null, null, null);	
			}
			
			boolean isShowRight = typedArray.getBoolean(R.styleable.MyCustomTitleBar_isShowRightBtn, false);
			if (isShowRight) {
				btnRight.setVisibility(View.VISIBLE);
			} else {
				btnRight.setVisibility(View.INVISIBLE);
			}
			
			
			//标题栏背景
			Drawable titleBarDrawable = typedArray.getDrawable(R.styleable.MyCustomTitleBar_titleBarBackground);
			if (titleBarDrawable != null) {
				titleBar.setBackgroundDrawable(titleBarDrawable);
				
			}

		} catch (Exception e) {
			return;
		} finally {

			typedArray.recycle();

		}

	}


	
	
	/** 
	 * 设置标题栏主标题。
	 * @param title 新标题。 
	 */
	public void mSetTitle(String title) {

		// Setting a title also makes it visible, overriding isShowTitle=false from XML.
		txtTitle.setText(title);

		txtTitle.setVisibility(View.VISIBLE);

	}
	
	/** 
	 * 设置标题栏主标题。
	 * @param resId 标题资源ID。 
	 */
	public void mSetTitle(int resId) {

		txtTitle.setText(resId);

		txtTitle.setVisibility(View.VISIBLE);

	}

	

	/** 
	 * 获取标题栏左按钮。
	 */
	public ImageView mGetBtnLeft() {

		// Returns the cached view so callers can change its image or visibility directly.
		return btnLeft;

	}

	/**
	 * 关闭页面的btn
	 */
	public ImageView mGetBtnClose(){
		return btnClose;
	}

	/** 
	 * 获取标题栏的右按钮
	 */
	public TextView mGetBtnRight() {
		return btnRight;
	}
	

	/** 
	 * 设置标题栏右按钮事件监听器。
	 * @param onRightClickListener 新的监听器。 
	 */
	public void mSetOnRightButtonClickListener(OnClickListener onRightClickListener) {

		btnRight.setOnClickListener(onRightClickListener);

	}

	/** 
	 * 设置标题栏左按钮事件监听器。
	 * @param onLeftClickListener 新的监听器。 
	 */
	public void mSetOnLeftButtonClickListener(OnClickListener onLeftClickListener) {

		btnLeft.setOnClickListener(onLeftClickListener);

	}


}
