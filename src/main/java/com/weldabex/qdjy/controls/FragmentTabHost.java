/*
 * Tab host that shows one fragment per tab in a separate container. addTab records each tab's tag,
 * fragment class and arguments. onTabChanged runs one fragment transaction that hides every other
 * tab's fragment and shows the selected one, adding it on first use. setup must come before
 * addTab, because it prepares the TabHost and registers this host as its own tab-change listener.
 * Nothing is shown until the view is attached, and onAttachedToWindow then replays the current
 * tab.
 */
package com.weldabex.qdjy.controls;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航的 FragmentTabHost：setup(Context, FragmentManager, containerId) 后用 addTab(TabSpec, Class, Bundle)
 * 添加页面，页签的 tag 即页面 Fragment 的 tag。页面在第一次显示时创建并加入 containerId，之后切换页签只隐藏
 * 和显示（onHiddenChanged），不再销毁或重建页面的视图。
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private final List<TabInfo> mTabs = new ArrayList<>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private boolean mAttached;

	private static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		setOnTabChangedListener(this);
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		// 页面不放在 TabHost 自己的内容区，这里只给它一个空视图
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return new View(mContext);
			}
		});
		mTabs.add(new TabInfo(tabSpec.getTag(), clss, args));
		addTab(tabSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttached = true;
		// Tab changes made before attachment were ignored by onTabChanged, so the current tab is
		// shown here instead.
		onTabChanged(getCurrentTabTag());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAttached = false;
	}

	/** 显示 tabId 的页面（第一次时创建），隐藏其他页签的页面。窗口显示之前只记下当前页签。 */
	@Override
	public void onTabChanged(String tabId) {
		if (!mAttached) {
			return;
		}
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		for (TabInfo tab : mTabs) {
			Fragment fragment = mFragmentManager.findFragmentByTag(tab.tag);
			if (!tab.tag.equals(tabId)) {
				if (fragment != null) {
					ft.hide(fragment);
				}
			} else if (fragment == null) {
				// The fragment is tagged with the tab's tag, so findFragmentByTag finds it on
				// later switches and it is shown rather than created again.
				ft.add(mContainerId, Fragment.instantiate(mContext, tab.clss.getName(), tab.args), tab.tag);
			} else {
				ft.show(fragment);
			}
		}
		ft.commit();
		// Runs the commit at once, so the added or hidden fragments are in place before the next
		// tab change looks them up by tag.
		mFragmentManager.executePendingTransactions();
	}
}
