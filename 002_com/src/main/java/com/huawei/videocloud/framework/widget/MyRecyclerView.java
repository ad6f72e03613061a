/*
 * A RecyclerView that turns scroll events into three callbacks on a listener set by the caller.
 * Scrolling toward the start fires onScrollToTop. When scrolling comes to rest, onLoadMoreData
 * fires if the last visible item is near the end, and onScrollBottom fires if the last item sits
 * flush with the bottom padding. With no listener set, the view behaves as a plain RecyclerView.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.videocloud.framework.widget.refresh.listener.ILoadMoreDataListener;

/**
 * 继承系统recycleview类
 * 添加滑动底部加载更多数据和滑动至顶部的处理
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * 加载更多数据监听
     */
    private ILoadMoreDataListener mLoadMoreDataListener;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreDataListener(ILoadMoreDataListener loadMoreDataListener) {
        mLoadMoreDataListener = loadMoreDataListener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // A negative dy means the content moved toward its start; this fires on every such scroll
        // step, so one gesture can call onScrollToTop many times.
        if(mLoadMoreDataListener!=null&&dy<0){
            mLoadMoreDataListener.onScrollToTop();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        if (mLoadMoreDataListener != null) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast accepts LinearLayoutManager or a subclass such as GridLayoutManager;
                // any other layout manager throws ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Example: with 20 items and last visible position 17, 20 - 17 = 3, so nothing
                // loads; at position 18 the result is 2 and onLoadMoreData fires. It fires again
                // on each idle state while this holds.
                if (totalItemCount - lastVisibleItem < 3) {
                    mLoadMoreDataListener.onLoadMoreData();
                }

                // Takes the last attached child; it is null when the list has no children, and the
                // bottom check is then skipped.
                View v = getLayoutManager().getChildAt(getLayoutManager().getChildCount() - 1);
                if (v != null) {
                    int bottom = v.getBottom();
                    // This is the bottom edge of the content area, so a match means the child ends
                    // exactly at the padding.
                    int bottomDelta = getHeight() - getPaddingBottom();
                    int pos = getLayoutManager().getPosition(v);
                    // Both exact pixel alignment and the final adapter position must hold, so
                    // onLoadMoreData and onScrollBottom can both fire on the same idle event.
                    if (bottom == bottomDelta && pos == getLayoutManager().getItemCount() - 1) {
                        mLoadMoreDataListener.onScrollBottom();
                    }
                }
            }
        }
    }
}
