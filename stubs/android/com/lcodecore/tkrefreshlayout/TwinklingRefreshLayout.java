package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for TwinklingRefreshLayout (the library is not served by any registry): a FrameLayout
 * holding one scrolling child. Pulling down while the child is at its top (or up while it is at
 * its bottom) moves the child with the finger and shows a label in the gap; released past the
 * trigger distance it stays open and calls the listener's onRefresh (or onLoadMore) until
 * finishRefreshing() (or finishLoadmore()) is called.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final int NONE = 0;
    private static final int DOWN = 1;
    private static final int UP = -1;

    private RefreshListenerAdapter listener;
    private final int touchSlop;
    private final float triggerDistance;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downY;
    private int pullDirection = NONE;
    private boolean refreshing;
    private boolean loadingMore;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs is only passed on to FrameLayout, so none of the library's own tr_ layout attributes
     * (such as enabling load-more) are read here. The trigger distance is fixed at 56dp.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 56 * getResources().getDisplayMetrics().density;
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /** Ends a refresh: the child moves back. */
    public void finishRefreshing() {
        // The child jumps straight back to its resting place, where the public library animates it
        // back.
        refreshing = false;
        settle();
    }

    /** Ends a load-more: the child moves back. */
    public void finishLoadmore() {
        loadingMore = false;
        settle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = pullFor(ev.getY() - downY);
                return pullDirection != NONE;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy()) {
            return super.onTouchEvent(ev);
        }
        View content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = NONE;
                return content != null;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pullDirection == NONE) {
                    pullDirection = pullFor(dy);
                }
                if (pullDirection != NONE && content != null) {
                    float offset = dy / 2;
                    offset = pullDirection == DOWN ? Math.max(0, offset) : Math.min(0, offset);
                    offset = Math.max(-3 * triggerDistance, Math.min(3 * triggerDistance, offset));
                    content.setTranslationY(offset);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int direction = pullDirection;
                pullDirection = NONE;
                if (content != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(content.getTranslationY()) >= triggerDistance) {
                    begin(direction);
                } else {
                    settle();
                }
                return true;
            default:
                return true;
        }
    }

    private int pullFor(float dy) {
        View content = content();
        if (content == null || listener == null) {
            return NONE;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)) {
            return DOWN;
        }
        if (dy < -touchSlop && !content.canScrollVertically(1)) {
            return UP;
        }
        return NONE;
    }

    private void begin(int direction) {
        if (direction == DOWN) {
            refreshing = true;
            settle();
            listener.onRefresh(this);
        } else if (direction == UP) {
            loadingMore = true;
            settle();
            listener.onLoadMore(this);
        } else {
            settle();
        }
    }

    /** Puts the child where the state says: open while busy, else back in place. */
    private void settle() {
        View content = content();
        if (content != null) {
            content.setTranslationY(refreshing ? triggerDistance : loadingMore ? -triggerDistance : 0);
        }
        invalidate();
    }

    private boolean busy() {
        return refreshing || loadingMore;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = content();
        if (content == null) {
            return;
        }
        float gap = content.getTranslationY();
        float textMiddle = (labelPaint.descent() + labelPaint.ascent()) / 2;
        if (gap > 0) {
            // Plain text labels are drawn in the gap. The public library shows header and bottom
            // views there instead, and this stub has no setters for them.
            String label = refreshing ? "正在刷新…" : gap >= triggerDistance ? "释放立即刷新" : "下拉刷新";
            canvas.drawText(label, getWidth() / 2f, gap / 2 - textMiddle, labelPaint);
        } else if (gap < 0) {
            String label = loadingMore ? "正在加载…" : -gap >= triggerDistance ? "释放加载更多" : "上拉加载更多";
            canvas.drawText(label, getWidth() / 2f, getHeight() + gap / 2 - textMiddle, labelPaint);
        }
    }
}
