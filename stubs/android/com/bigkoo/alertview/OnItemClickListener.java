package com.bigkoo.alertview;

/**
 * Stand-in for Android-AlertView's OnItemClickListener (the library is not served by any
 * registry): which button of an {@link AlertView} was tapped. {@code o} is the AlertView;
 * {@code position} is -1 for the cancel button, else 0.. in the order the buttons were given
 * (destructive ones first, then the others).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
