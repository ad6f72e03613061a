package com.huawei.videocloud.framework.widget.refresh.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.huawei.videocloud.framework.widget.refresh.listener.ILoadMoreDataListener;

/**
 * A view that can be pulled down at its top (header) or up at its bottom (footer): the pulled
 * loading layout follows the pull and, released far enough, shows that it is refreshing and tells
 * the refresh listener; onRefreshComplete ends the refresh.
 *
 * @param <T> the view that scrolls inside
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    protected T mRefreshableView;

    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private LoadingLayout pulledLayout;
    private float downY;
    private OnRefreshListener refreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Moves shorter than the system touch slop stay with the inner view, so taps and small
        // drags are not taken.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 and onPull sets their height. The refreshable view
        // takes the rest by weight 1.
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public ILoadingLayout getHeaderLoadingLayout() {
        return headerLayout;
    }

    public ILoadingLayout getFooterLoadingLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends a refresh: the refreshing header or footer shows that it is done and hides.
     */
    public void onRefreshComplete() {
        // Only a refreshing layout is reset; a layout in the middle of a pull is left as it is.
        for (LoadingLayout layout : new LoadingLayout[] {headerLayout, footerLayout}) {
            if (layout.getState() == ILoadingLayout.State.REFRESHING) {
                layout.setState(ILoadingLayout.State.RESET);
            }
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * Does nothing here unless a subclass overrides it.
     */
    protected void setLoadMoreDataListener(ILoadMoreDataListener listener) {
    }

    protected String getLogTag() {
        return "PullToRefreshBase";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // A new gesture forgets the last pulled layout, so nothing is intercepted until a move
            // passes the slop.
            pulledLayout = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float distance = event.getY() - downY;
            // A positive distance is a downward pull. The header takes it only when
            // isReadyForPullDown agrees.
            if (distance > touchSlop && isReadyForPullDown()) {
                pulledLayout = headerLayout;
            } else if (distance < -touchSlop && isReadyForPullUp()) {
                pulledLayout = footerLayout;
            }
        }
        // Once a layout is chosen, the rest of the gesture comes to onTouchEvent here instead of
        // going to the inner view.
        return pulledLayout != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulledLayout == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The layout moves half the finger's travel: a 240 px drag gives a height of 120 px.
            pulledLayout.onPull(Math.abs(event.getY() - downY) / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a release past the content size starts a refresh; a shorter one resets and
            // hides.
            boolean release = pulledLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH;
            pulledLayout.setState(release ? ILoadingLayout.State.REFRESHING : ILoadingLayout.State.RESET);
            // The listener may be null. The layout then stays refreshing until onRefreshComplete.
            if (release && refreshListener != null) {
                refreshListener.onRefresh(pulledLayout == headerLayout);
            }
        }
        return true;
    }

    /**
     * Told when a pull is released into refreshing; the caller ends it with onRefreshComplete.
     */
    public interface OnRefreshListener {
        /**
         * @param pullDown true for the header's pull-down, false for the footer's pull-up
         */
        void onRefresh(boolean pullDown);
    }
}
