package com.weldabex.qdjy.controls;

import android.content.Context;
import android.util.AttributeSet;

import com.weldabex.qdjy.taobao.view.CustListView;

/**
 * ListView for use inside a ScrollView, showing all its rows: the same view as
 * {@link CustListView}, under the name the order screens' layouts use.
 */
public class ListViewInScrollView extends CustListView {

    public ListViewInScrollView(Context context) {
        super(context);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
