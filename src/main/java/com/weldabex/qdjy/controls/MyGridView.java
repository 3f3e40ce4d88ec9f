/*
 * The same non-scrolling grid as its parent class under a second package name; it adds only the
 * two constructors.
 */
package com.weldabex.qdjy.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动、按全部行撑开高度的 GridView（放在 ScrollView 中使用）。
 * 与 taobao.view.MyGridView 是同一个控件。
 */
public class MyGridView extends com.weldabex.qdjy.taobao.view.MyGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
