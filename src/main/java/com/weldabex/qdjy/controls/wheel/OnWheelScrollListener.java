package com.weldabex.qdjy.controls.wheel;

/**
 * Wheel scrolled listener interface.
 */
public interface OnWheelScrollListener {
    /**
     *   聚焦滚轮时调用
     **/
    void onScrollingStarted(WheelView wheel);

    /**
     *  结束滚动时调用
     **/
    void onScrollingFinished(WheelView wheel);
}
