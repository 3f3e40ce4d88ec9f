package com.lcodecore.tkrefreshlayout;

/**
 * Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (the library is not served by any
 * registry): what a {@link TwinklingRefreshLayout} calls when the user pulls to refresh or to load
 * more. Override the ones needed.
 */
public abstract class RefreshListenerAdapter {

    /** Pulled down at the top and released: reload; end with finishRefreshing(). */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    /** Pulled up at the bottom and released: load more; end with finishLoadmore(). */
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
