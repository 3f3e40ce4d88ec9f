package com.weldabex.qdjy.controls.swipelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A row of a SwipeMenuListView: the adapter's own row view, full width, with the menu view laid
 * out just past its edge (right of it for a leftward swipe, left of it for a rightward one).
 * Swiping scrolls this layout sideways so the menu slides into view.
 */
class SwipeMenuLayout extends ViewGroup {

	private View mContentView;
	private SwipeMenuView mMenuView;
	private int mDirection;
	private int mPosition;

	SwipeMenuLayout(View contentView, SwipeMenuView menuView, int direction) {
		super(contentView.getContext());
		mContentView = contentView;
		mMenuView = menuView;
		mDirection = direction;
		mMenuView.setLayout(this);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		addView(mContentView);
		addView(mMenuView);
	}

	View getContentView() {
		return mContentView;
	}

	/** Puts another content view in place of the current one (an adapter may not reuse it). */
	void setContentView(View contentView) {
		if (contentView != mContentView) {
			removeView(mContentView);
			mContentView = contentView;
			addView(mContentView, 0);
		}
	}

	int getPosition() {
		return mPosition;
	}

	void setPosition(int position) {
		mPosition = position;
	}

	void setDirection(int direction) {
		if (mDirection != direction) {
			mDirection = direction;
			closeMenu();
			requestLayout();
		}
	}

	int getMenuWidth() {
		return mMenuView.getMenuWidth();
	}

	boolean isOpen() {
		return getScrollX() != 0;
	}

	/** Moves the row by the given offset from closed, kept between closed and fully open. */
	void swipeTo(int offset) {
		int max = getMenuWidth();
		if (mDirection == SwipeMenuListView.DIRECTION_LEFT) {
			offset = Math.max(0, Math.min(max, offset));
		} else {
			offset = Math.min(0, Math.max(-max, offset));
		}
		scrollTo(offset, 0);
	}

	/** Opens the menu if it is at least half out, closes it otherwise. */
	void settle() {
		if (Math.abs(getScrollX()) * 2 >= getMenuWidth() && getMenuWidth() > 0) {
			openMenu();
		} else {
			closeMenu();
		}
	}

	void openMenu() {
		scrollTo(mDirection * getMenuWidth(), 0);
	}

	void closeMenu() {
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		LayoutParams lp = mContentView.getLayoutParams();
		int childHeightSpec;
		if (lp != null && lp.height > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
		int height = mContentView.getMeasuredHeight();
		mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mContentView.layout(0, 0, width, height);
		int menuWidth = mMenuView.getMeasuredWidth();
		if (mDirection == SwipeMenuListView.DIRECTION_LEFT) {
			mMenuView.layout(width, 0, width + menuWidth, height);
		} else {
			mMenuView.layout(-menuWidth, 0, 0, height);
		}
	}
}
