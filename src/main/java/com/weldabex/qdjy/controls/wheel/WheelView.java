/*
 * Draws a vertical picker wheel from an adapter. It keeps a LinearLayout of item views that starts
 * at firstItem, rebuilds it when stale, and draws it shifted so currentItem sits at the centre,
 * moved further by scrollingOffset. Drags and flings go through doScroll, which turns each whole
 * item height of offset into a change of currentItem and notifies change listeners. A Scroller,
 * stepped by a main-looper Handler, runs flings and then the justify animation that brings the
 * offset back to zero. itemHeight is measured lazily from adapter item 0 and is cleared when the
 * adapter changes.
 */
package com.weldabex.qdjy.controls.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.weldabex.qdjy.controls.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择器：竖直显示适配器(WheelViewAdapter)的若干项，中间一项为当前项。
 * 手指拖动或快速滑动改变当前项，松手后停在最近的一项；点击上下的项会通知点击监听。
 * 监听：OnWheelChangedListener（当前项改变）、OnWheelScrollListener（开始/结束滚动）、
 * OnWheelClickedListener（点击某项）。
 */
public class WheelView extends View {

    /** 默认显示的项数 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 无法从条目视图测出高度时的默认项高(dp) */
    private static final int DEF_ITEM_HEIGHT_DP = 40;
    /** 停到最近一项的动画时长 */
    private static final int JUSTIFY_DURATION = 300;
    /** 动画每帧的间隔 */
    private static final int FRAME_DELAY = 16;
    /** 滚动结束的最小距离 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /**
     * Supplies the item views and the item count; while null the wheel counts zero items and draws
     * only shadows and lines.
     */
    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Cached row height in px, where 0 means not yet measured; getItemHeight fills it, and
     * setViewAdapter clears it so the new adapter is measured again.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;

    /** 当前项相对中心的偏移(像素)，向下为正 */
    private int scrollingOffset;
    /**
     * Set by startScrolling and cleared by finishScrolling, so scroll listeners hear exactly one
     * start and one end per scroll; ACTION_UP also reads it to tell a tap from a drag.
     */
    private boolean isScrollingPerformed;

    /** 画出的条目：从 firstItem 起的连续若干项 */
    private LinearLayout itemsLayout;
    /**
     * Adapter index of the top row in itemsLayout; it may be negative or past the end, and onDraw
     * needs it to work out how far to translate.
     */
    private int firstItem;
    private int itemsCountInLayout;
    /**
     * Forces the next rebuildItemsIfNeeded to recreate the rows even when the visible range is
     * unchanged.
     */
    private boolean itemsDirty = true;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller Y at the previous frame. It is reset to 0 before every fling or startScroll,
     * because both start at 0, so each frame applies only the movement since the last one.
     */
    private int lastScrollY;
    /**
     * Touch Y of the last move that was actually applied, so fractions of a pixel add up across
     * MOVE events.
     */
    private float lastTouchedY;
    /**
     * Runs animation frames on the main thread, where the view state is touched.
     */
    private Handler animationHandler = new Handler(Looper.getMainLooper());

    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
    private List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

    /**
     * Any adapter data change only marks the rows stale and redraws; currentItem is left as it
     * was.
     */
    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    /**
     * One animation frame. It feeds the scroller's movement since the previous frame into
     * doScroll, then posts itself again every FRAME_DELAY ms until the scroller finishes. A
     * finished fling hands over to justify, which starts a second animation with justifying set;
     * when that one ends, finishScrolling sends the end notification.
     */
    private final Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // 快到终点时直接结束，避免最后一两个像素拖很久
            if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                animationHandler.postDelayed(this, FRAME_DELAY);
            } else if (!justifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };
    /**
     * True while the running animation is the snap started by scrollBy and false during a fling;
     * it decides what animationTask does when the scroller stops.
     */
    private boolean justifying;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // onDown must return true, or the detector drops the rest of the gesture and never reports
        // a fling.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at 0 with an unbounded Y range, so only the velocity and the
                // scroller's friction set the distance.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                startScrolling();
                // Removing any pending frame first keeps two frame chains from running at once.
                animationHandler.removeCallbacks(animationTask);
                animationHandler.post(animationTask);
                return true;
            }
        });
        // Without this, holding a finger still would be taken as a long press instead of part of a
        // drag.
        gestureDetector.setIsLongpressEnabled(false);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(0xFFE5372B);
        linePaint.setStrokeWidth(2);
        // Both shadows go from nearly opaque white at the edge to transparent toward the centre.
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    // ---------------------------------------------------------------- 设置

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter
     * redraws this wheel. It then resets to item 0 with no offset and clears itemHeight so the new
     * first item is measured.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        invalidateWheel();
        requestLayout();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * 显示的项数（取奇数，当前项在正中）
     */
    public void setVisibleItems(int count) {
        // The measured height is itemHeight times this count, so a new layout pass is requested as
        // well as a redraw.
        visibleItems = count;
        invalidateWheel();
        requestLayout();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    /**
     * 是否循环：最后一项之后接第一项
     */
    public void setCyclic(boolean isCyclic) {
        // Cyclic mode does not change the measured size, so a redraw is enough.
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * @param animated true 时滚动过去
     */
    public void setCurrentItem(int index, boolean animated) {
        // An out-of-range index wraps in cyclic mode and is ignored otherwise; for example, with
        // count 10, index -3 becomes ((-3 % 10) + 10) % 10 = 7. The animated path only starts a
        // scroll and lets doScroll move currentItem and notify; the other path jumps at once and
        // notifies one time.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                return;
            }
        }
        if (index == currentItem) {
            return;
        }
        // Animation needs a known row height, so before the first measure the wheel jumps instead.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            if (isCyclic) {
                // 循环时走较近的方向
                int scroll = count + Math.min(index, currentItem) - Math.max(index, currentItem);
                if (scroll < Math.abs(itemsToScroll)) {
                    itemsToScroll = itemsToScroll < 0 ? scroll : -scroll;
                }
            }
            // A positive distance moves the content down, which lowers currentItem in doScroll,
            // hence the minus sign; subtracting scrollingOffset also removes any partial offset,
            // so the target ends centred.
            scrollBy(-itemsToScroll * itemHeight - scrollingOffset);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidateWheel();
        }
    }

    // ---------------------------------------------------------------- 监听

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        clickingListeners.remove(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private void notifyScrollingListenersAboutStart() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * The item index arrives already wrapped into the adapter's range.
     */
    private void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    // ---------------------------------------------------------------- 条目

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        // In cyclic mode every index counts as valid when there are items, because getItemView
        // wraps it.
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    private void invalidateWheel() {
        itemsDirty = true;
        invalidate();
    }

    /** 当前需要画出的第一项和项数：可见项再上下各多一项，加上偏移跨过的项 */
    private void rebuildItemsIfNeeded() {
        // For example, with visibleItems 5, itemHeight 40 and offset 90: extra = 90 / 40 + 1 = 3,
        // first = currentItem - 2 - 3 and count = 5 + 6 = 11, so the rows spanned by the offset
        // are covered on both sides.
        int extra = itemHeight > 0 ? Math.abs(scrollingOffset) / itemHeight + 1 : 1;
        int first = currentItem - visibleItems / 2 - extra;
        int count = visibleItems + 2 * extra;
        if (!itemsDirty && itemsLayout != null && first == firstItem && count == itemsCountInLayout) {
            return;
        }
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Every rebuild creates all rows again; getItemView passes no convertView, so nothing is
        // reused.
        itemsLayout.removeAllViews();
        firstItem = first;
        itemsCountInLayout = count;
        for (int i = first; i < first + count; i++) {
            // Until the row height is known, rows wrap their content.
            itemsLayout.addView(getItemView(i), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemsDirty = false;
        // itemsLayout is never added to the view tree, so nothing else measures or lays it out.
        layoutItems(getWidth());
    }

    private View getItemView(int index) {
        View view = null;
        // A non-cyclic index outside the data gets the adapter's empty item. A plain View stands
        // in for a null result so the row count, and with it the drawing offsets, stays correct.
        if (isValidItemIndex(index)) {
            int count = getItemsCount();
            view = viewAdapter.getItem(((index % count) + count) % count, null, itemsLayout);
        } else if (viewAdapter != null) {
            view = viewAdapter.getEmptyItem(null, itemsLayout);
        }
        if (view == null) {
            view = new View(getContext());
        }
        return view;
    }

    private void layoutItems(int width) {
        if (itemsLayout == null || width <= 0) {
            return;
        }
        // Exact width and unlimited height let the column take its natural total height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
    }

    /** 项高：第一项视图测出的高度 */
    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            // Only item 0 is measured; rebuildItemsIfNeeded then gives every row this height. A
            // fixed height in its layout params wins over measuring.
            View view = viewAdapter.getItem(0, null, null);
            if (view != null) {
                if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                    height = view.getLayoutParams().height;
                } else {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = view.getMeasuredHeight();
                }
            }
        }
        if (height <= 0) {
            // Fallback when nothing can be measured; for example, at density 2 this gives 80 px.
            height = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        // Rows built with wrap-content height must be rebuilt with the fixed height.
        itemsDirty = true;
        return itemHeight;
    }

    // ---------------------------------------------------------------- 测量和绘制

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is visibleItems rows, for example 5 × 80 = 400 px; an EXACTLY spec
        // replaces it and an AT_MOST spec caps it.
        int height = getItemHeight() * visibleItems;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit from the parent, the wheel takes 100dp.
            width = (int) (100 * getResources().getDisplayMetrics().density);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rows are laid out again at the new width, because layoutItems does nothing while the
        // width is still 0.
        layoutItems(w);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() > 0) {
            // Called for its side effect: itemHeight must be set before the rows are built and
            // positioned.
            getItemHeight();
            rebuildItemsIfNeeded();
            canvas.save();
            // 当前项画在正中，再加上滚动偏移
            int top = (currentItem - firstItem) * itemHeight + (itemHeight - getHeight()) / 2;
            // For example, currentItem 7, firstItem 2, itemHeight 80 and height 400 give top = 400
            // - 160 = 240, so row 7 lands at y = 160 to 240, centred in the 400 px view.
            canvas.translate(0, -top + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        drawShadows(canvas);
        drawCenterLines(canvas);
    }

    private void drawShadows(Canvas canvas) {
        // Each shadow covers one and a half rows; before itemHeight is known, it uses the view
        // height divided by visibleItems.
        int height = (int) (1.5 * (itemHeight > 0 ? itemHeight : getHeight() / visibleItems));
        topShadow.setBounds(0, 0, getWidth(), height);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - height, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    private void drawCenterLines(Canvas canvas) {
        int center = getHeight() / 2;
        // The two lines sit half a row above and below the centre, framing the current item.
        int offset = (itemHeight > 0 ? itemHeight : getHeight() / visibleItems) / 2;
        canvas.drawLine(0, center - offset, getWidth(), center - offset, linePaint);
        canvas.drawLine(0, center + offset, getWidth(), center + offset, linePaint);
    }

    // ---------------------------------------------------------------- 滚动

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Events are consumed even when disabled or empty, so they do not pass to views behind
            // the wheel.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchedY = event.getY();
                // Touching down stops any fling or snap where it is, and keeps the current offset.
                scroller.forceFinished(true);
                animationHandler.removeCallbacks(animationTask);
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are applied, and lastTouchedY moves only when something was
                // applied.
                int distance = (int) (event.getY() - lastTouchedY);
                if (distance != 0) {
                    startScrolling();
                    doScroll(distance);
                    lastTouchedY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isScrollingPerformed) {
                    // 点击：点到第几项
                    int fromCenter = (int) event.getY() - getHeight() / 2;
                    // Rounds the distance from the centre to the nearest row. For example, with
                    // itemHeight 80, a tap 130 px below the centre gives (130 + 40) / 80 = 2, and
                    // one 130 px above gives (-130 - 40) / 80 = -2.
                    int items = (fromCenter + (fromCenter > 0 ? itemHeight / 2 : -itemHeight / 2)) / itemHeight;
                    if (isValidItemIndex(currentItem + items)) {
                        int count = getItemsCount();
                        notifyClickListenersAboutClick((((currentItem + items) % count) + count) % count);
                    }
                }
                break;
            default:
                break;
        }
        // The detector sees every event; on ACTION_UP its result is true when onFling started a
        // fling.
        boolean flung = gestureDetector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && !flung && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            notifyScrollingListenersAboutStart();
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            notifyScrollingListenersAboutEnd();
        }
        // Redraws even when no scroll was in progress.
        invalidate();
    }

    /** 按距离滚动（向下为正），跨过整项时改变当前项 */
    private void doScroll(int delta) {
        // For example, with itemHeight 80, currentItem 5, offset 0 and delta 130: the offset is
        // 130, count = 1, pos = 4, and fixPos = 50 is more than half a row. The non-cyclic branch
        // then gives pos 3 and count 2, so item 3 becomes current with an offset of 130 - 160 =
        // -30.
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        // A remainder of up to half a row stays with the current item; past half a row, the next
        // item is nearer the centre and is chosen instead.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Without cycling, pos is clamped to the ends and count is chosen so that currentItem
            // - count equals the clamped item; the leftover offset lets the content pull past the
            // end until justify brings it back.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        // The whole rows that moved currentItem are taken out of the offset, so only the part of a
        // row that is left remains.
        scrollingOffset = offset - count * itemHeight;
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidateWheel();
    }

    /** 松手后滚到最近一项的正中 */
    private void justify() {
        // Animates the remaining offset back to zero; with no offset, the scroll ends at once.
        if (scrollingOffset != 0) {
            scrollBy(-scrollingOffset);
        } else {
            finishScrolling();
        }
    }

    private void scrollBy(int distance) {
        // Any running animation is cancelled and lastScrollY matches the new scroll's start at 0.
        // justifying makes animationTask end the scroll when this animation finishes, instead of
        // justifying again.
        scroller.forceFinished(true);
        animationHandler.removeCallbacks(animationTask);
        lastScrollY = 0;
        justifying = true;
        startScrolling();
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        animationHandler.post(animationTask);
    }
}
