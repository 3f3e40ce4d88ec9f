package com.weldabex.qdjy.controls.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows can be swiped sideways to show a menu of buttons. The menu of each row is
 * built by the SwipeMenuCreator, and a tap on one of its buttons calls the
 * OnMenuItemClickListener with the row's position in the adapter and the button's index.
 */
public class SwipeMenuListView extends ListView {

	/** Swipe to the left; the menu sits right of the row. */
	public static final int DIRECTION_LEFT = 1;
	/** Swipe to the right; the menu sits left of the row. */
	public static final int DIRECTION_RIGHT = -1;

	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SWIPE = 1;
	private static final int TOUCH_SCROLL = 2;

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private int mDirection = DIRECTION_LEFT;

	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private int mTouchState = TOUCH_NONE;
	private int mStartScroll;
	private SwipeMenuLayout mTouchView;

	public SwipeMenuListView(Context context) {
		super(context);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public interface OnMenuItemClickListener {
		/**
		 * @return true to keep the menu open, false to close it
		 */
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	/** DIRECTION_LEFT (1) or DIRECTION_RIGHT (-1). */
	public void setSwipeDirection(int direction) {
		mDirection = direction;
	}

	/** The adapter's rows are wrapped so that each one carries its menu. */
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
	}

	boolean menuItemClicked(int position, SwipeMenu menu, int index) {
		if (mOnMenuItemClickListener != null) {
			return mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
		}
		return false;
	}

	private SwipeMenuLayout rowAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		View child = getChildAt(position - getFirstVisiblePosition());
		return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
	}

	/** Decides, once the finger has moved far enough, whether this gesture is a sideways swipe. */
	private void checkSwipe(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		if (mTouchState != TOUCH_NONE) {
			return;
		}
		if (dx > mTouchSlop && dx > dy && mTouchView != null) {
			mTouchState = TOUCH_SWIPE;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (dy > mTouchSlop) {
			mTouchState = TOUCH_SCROLL;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mTouchState = TOUCH_NONE;
				SwipeMenuLayout row = rowAt(ev.getX(), ev.getY());
				// Touching another row closes a menu left open.
				if (mTouchView != null && mTouchView != row && mTouchView.isOpen()) {
					mTouchView.closeMenu();
				}
				mTouchView = row;
				mStartScroll = row != null ? row.getScrollX() : 0;
				break;
			case MotionEvent.ACTION_MOVE:
				checkSwipe(ev);
				if (mTouchState == TOUCH_SWIPE) {
					return true;
				}
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				checkSwipe(ev);
				if (mTouchState == TOUCH_SWIPE) {
					mTouchView.swipeTo(mStartScroll - (int) (ev.getX() - mDownX));
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mTouchState == TOUCH_SWIPE) {
					mTouchState = TOUCH_NONE;
					mTouchView.settle();
					// The list must not take the end of a swipe as a tap on the row.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				mTouchState = TOUCH_NONE;
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Wraps each row view of the caller's adapter in a SwipeMenuLayout holding that row and its
	 * menu. Everything else is passed on to the caller's adapter.
	 */
	private class SwipeMenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		SwipeMenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SwipeMenuLayout layout;
			if (convertView instanceof SwipeMenuLayout) {
				layout = (SwipeMenuLayout) convertView;
				layout.closeMenu();
				layout.setDirection(mDirection);
				layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
			} else {
				View content = mAdapter.getView(position, null, parent);
				SwipeMenu menu = new SwipeMenu(getContext());
				if (mMenuCreator != null) {
					mMenuCreator.create(menu);
				}
				layout = new SwipeMenuLayout(content, new SwipeMenuView(menu, SwipeMenuListView.this), mDirection);
			}
			layout.setPosition(position);
			return layout;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(android.database.DataSetObserver observer) {
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(android.database.DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}
	}
}
