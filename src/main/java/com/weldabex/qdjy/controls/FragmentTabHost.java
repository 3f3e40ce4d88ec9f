package com.weldabex.qdjy.controls;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部导航的 FragmentTabHost，用法同 support 库的 FragmentTabHost：
 * setup(Context, FragmentManager, containerId) 后用 addTab(TabSpec, Class, Bundle) 添加页面。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
