/*
 * Single callback that receives a SwipeMenu to set up.
 */
package com.weldabex.qdjy.controls.swipelistview;

public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
