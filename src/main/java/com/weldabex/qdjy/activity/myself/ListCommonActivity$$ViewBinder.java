/*
 * Connects ListCommonActivity's @Bind field to its layout. bind looks up the required view
 * R.id.mListView in the source, casts it to PullToRefreshListView and stores it in mPullListView,
 * and unbind sets that field back to null.
 */
package com.weldabex.qdjy.activity.myself;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldabex.qdjy.R;

public class ListCommonActivity$$ViewBinder<T extends com.weldabex.qdjy.activity.myself.ListCommonActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mPullListView'");
        target.mPullListView = (PullToRefreshListView) finder.castView(view, R.id.mListView, "field 'mPullListView'");
    }

    @Override public void unbind(T target) {
        target.mPullListView = null;
    }
}
