/*
 * Declares a detector that takes touch events from onTouch and reports gestures to a registered
 * OnGestureListener.
 */
package com.weldabex.qdjy.utils.image;

import android.view.MotionEvent;

/**
 * 手势识别器接口
 *
 */
public interface GestureDetector {

	void setOnGestureListener(OnGestureListener listener);
	
	boolean isScaling();
	
	/**
	 * 需要在onTouch中调用
	 * @param event
	 * @return
	 */
	boolean onTouchEvent(MotionEvent event);
}
