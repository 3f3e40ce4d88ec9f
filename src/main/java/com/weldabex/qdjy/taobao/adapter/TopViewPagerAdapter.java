/*
 * Pages through a fixed list of prepared views. instantiateItem adds the view for a position to
 * the container and returns that same view as the page key. isViewFromObject matches keys by
 * identity, and destroyItem removes the view again. The page count is the list size.
 */
package com.weldabex.qdjy.taobao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the goods image pager: each page is one ready-made view of the list.
 */
public class TopViewPagerAdapter extends PagerAdapter {
    private List<View> list;

    public TopViewPagerAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
