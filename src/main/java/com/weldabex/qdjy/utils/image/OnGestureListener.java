package com.weldabex.qdjy.utils.image;

/**
 * 手势识别监听器
 *
 */
public interface OnGestureListener {
	
	/**
	 * 
	 * @param scaleFactor 缩放因子
	 * @param focusX 缩放中心x
	 * @param focusY 缩放中心y
	 */
	void onScale(float scaleFactor, float focusX, float focusY);
	
	void onFling(float startX, float startY, float velocityX, float velocityY);
	
	void onDrag(float dx, float dy);
}
