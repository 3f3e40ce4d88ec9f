package com.weldabex.qdjy.taobao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.weldabex.qdjy.taobao.adapter.AdapterPopuoShopCarGridView;
import com.weldabex.qdjy.taobao.model.Spec;

import java.util.List;

/**
 * GridView that measures itself tall enough for all its rows, for use inside scrolling or
 * wrap-content parents. The add-to-cart popup builds one per spec key and keeps on it the key's
 * values (list), the key's id (tag) and the grid's adapter.
 */
public class MyGridView extends GridView {
    public List<Spec> list;
    public int tag;
    public AdapterPopuoShopCarGridView adapter;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
