package com.weldabex.qdjy.controls.swipelistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The menu part of a row: one title view per SwipeMenuItem, side by side. A tap on an item is
 * handed to the list with the row's position and the item's index.
 */
class SwipeMenuView extends LinearLayout {

	private SwipeMenu mMenu;
	private SwipeMenuListView mListView;
	private SwipeMenuLayout mLayout;

	SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
		super(menu.getContext());
		mMenu = menu;
		mListView = listView;
		setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			addItem(items.get(i), i);
		}
	}

	void setLayout(SwipeMenuLayout layout) {
		mLayout = layout;
	}

	/** Total width of the items in px. */
	int getMenuWidth() {
		int width = 0;
		for (SwipeMenuItem item : mMenu.getMenuItems()) {
			width += item.getWidth();
		}
		return width;
	}

	private void addItem(SwipeMenuItem item, final int index) {
		TextView title = new TextView(getContext());
		title.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		title.setGravity(Gravity.CENTER);
		title.setText(item.getTitle());
		if (item.getTitleSize() > 0) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
		}
		title.setTextColor(item.getTitleColor());
		if (item.getBackground() != null) {
			title.setBackground(item.getBackground());
		}
		title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean keepOpen = mListView.menuItemClicked(mLayout.getPosition(), mMenu, index);
				// Like the library this replaces: a listener returning false closes the menu.
				if (!keepOpen) {
					mLayout.closeMenu();
				}
			}
		});
		addView(title);
	}
}
