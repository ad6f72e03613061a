package com.huawei.videocloud.framework.widget.refresh.listener;

/**
 * Told where a scrolling list stands: at its top, near its end (load more), at its bottom.
 */
public interface ILoadMoreDataListener {
    void onScrollToTop();

    /**
     * MyScrollView calls this at the bottom, just before onScrollBottom.
     */
    void onLoadMoreData();

    void onScrollBottom();
}
