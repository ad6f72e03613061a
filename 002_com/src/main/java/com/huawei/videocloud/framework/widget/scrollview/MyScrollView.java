package com.huawei.videocloud.framework.widget.scrollview;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import com.huawei.videocloud.framework.widget.refresh.listener.ILoadMoreDataListener;

/**
 * A ScrollView that tells its listener when it reaches the top or the bottom; at the bottom it
 * also asks for more data.
 */
public class MyScrollView extends ScrollView {
    private ILoadMoreDataListener loadMoreDataListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public void setLoadMoreDataListener(ILoadMoreDataListener listener) {
        loadMoreDataListener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (loadMoreDataListener == null) {
            return;
        }
        View child = getChildAt(0);
        // Fires only on the scroll that arrives at 0, not while the view rests there.
        if (top == 0 && oldTop > 0) {
            loadMoreDataListener.onScrollToTop();
        } else if (child != null && top + getHeight() >= child.getHeight() && top > oldTop) {
            loadMoreDataListener.onLoadMoreData();
            loadMoreDataListener.onScrollBottom();
        }
    }
}
