package com.weldabex.qdjy.taobao.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as tall as this layout: its first child is shown, the second
 * waits below it. Dragging the first page up once its content cannot scroll further down brings
 * the second page up (and tells the ShowNextPageNotifier); dragging the second page down once its
 * content is at its top brings the first back. A short drag springs back.
 */
public class DragLayout extends ViewGroup {

    /**
     * Told when the second page is brought up.
     */
    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    private final ViewDragHelper mDragHelper;
    /** How far (px) a page must be dragged, or how fast (px/s) flung, to change pages. */
    private final int mDistanceThreshold;
    private final float mVelocityThreshold;
    private View mFirstPage;
    private View mSecondPage;
    /** Whether the second page is the one in view once no drag is going on. */
    private boolean mSecondShown = false;
    private ShowNextPageNotifier nextPageListener;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mDistanceThreshold = (int) (80 * density);
        mVelocityThreshold = 400 * density;
        mDragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFirstPage = getChildAt(0);
        mSecondPage = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int firstTop;
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE || mFirstPage == null) {
            firstTop = mSecondShown ? -height : 0;
        } else {
            // A layout pass during a drag keeps the pages where the drag has put them.
            firstTop = mFirstPage.getTop();
        }
        if (mFirstPage != null) {
            mFirstPage.layout(0, firstTop, width, firstTop + height);
        }
        if (mSecondPage != null) {
            mSecondPage.layout(0, firstTop + height, width, firstTop + 2 * height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFirstPage == null || mSecondPage == null) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFirstPage == null || mSecondPage == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * True if v or a shown view inside it can still scroll in the given direction (positive: its
     * content can move up, showing more below).
     */
    private static boolean canScroll(View v, int direction) {
        if (v.canScrollVertically(direction)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // A page is dragged only once its own content is at the end facing the other page.
            if (child == mFirstPage) {
                return !canScroll(mFirstPage, 1);
            } else if (child == mSecondPage) {
                return !canScroll(mSecondPage, -1);
            }
            return false;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int height = getHeight();
            if (child == mFirstPage) {
                return Math.max(-height, Math.min(0, top));
            }
            return Math.max(0, Math.min(height, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The two pages move together.
            if (changedView == mFirstPage) {
                mSecondPage.offsetTopAndBottom(dy);
            } else {
                mFirstPage.offsetTopAndBottom(dy);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                mSecondShown = mFirstPage.getTop() < 0;
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int height = getHeight();
            int finalTop;
            boolean showNext = false;
            if (releasedChild == mFirstPage) {
                if (yvel < -mVelocityThreshold || mFirstPage.getTop() < -mDistanceThreshold) {
                    finalTop = -height;
                    showNext = true;
                } else {
                    finalTop = 0;
                }
            } else {
                if (yvel > mVelocityThreshold || mSecondPage.getTop() > mDistanceThreshold) {
                    finalTop = height;
                } else {
                    finalTop = 0;
                }
            }
            if (mDragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
            if (showNext && nextPageListener != null) {
                nextPageListener.onDragNext();
            }
        }
    }
}
