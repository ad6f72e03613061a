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
 * loading layout follows the pull and, released far enough, shows that it is refreshing.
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

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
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

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    protected void setLoadMoreDataListener(ILoadMoreDataListener listener) {
    }

    protected String getLogTag() {
        return "PullToRefreshBase";
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulledLayout = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float distance = event.getY() - downY;
            if (distance > touchSlop && isReadyForPullDown()) {
                pulledLayout = headerLayout;
            } else if (distance < -touchSlop && isReadyForPullUp()) {
                pulledLayout = footerLayout;
            }
        }
        return pulledLayout != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pulledLayout == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pulledLayout.onPull(Math.abs(event.getY() - downY) / 2);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean release = pulledLayout.getState() == ILoadingLayout.State.RELEASE_TO_REFRESH;
            pulledLayout.setState(release ? ILoadingLayout.State.REFRESHING : ILoadingLayout.State.RESET);
        }
        return true;
    }
}
