/*
 * Wraps a PullProgressView in a frame whose height follows the pull. onPull resizes the frame and
 * picks the state from the distance, and setState then drives both visibility and the progress
 * view. The frame starts GONE, turns visible on either pull state, and goes GONE again on any
 * state outside the three named cases.
 */
package com.huawei.videocloud.framework.widget.refresh.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The header or footer of a pull-to-refresh view: a PullProgressView that follows the pull and
 * shows the state (pull to refresh, release, refreshing, and refresh done on its reset).
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
    /**
     * Threshold in dp, turned into pixels by getContentSize.
     */
    private static final int CONTENT_SIZE_DP = 60;

    private final PullProgressView progressView;
    private State state = State.NONE;

    public LoadingLayout(Context context) {
        super(context);
        progressView = new PullProgressView(context);
        addView(progressView);
        // Stays hidden until the first pull state makes it visible.
        setVisibility(View.GONE);
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        // The check runs before the field is overwritten. Only a REFRESHING to RESET change plays
        // the success display, so a pull dropped before release resets without it.
        if (this.state == State.REFRESHING && state == State.RESET) {
            progressView.refreshingSuccess();
        }
        this.state = state;
        switch (state) {
            case PULL_TO_REFRESH:
            case RELEASE_TO_REFRESH:
                setVisibility(View.VISIBLE);
                progressView.setLoadingTextVisibility(true);
                progressView.show(0, 0);
                break;
            case REFRESHING:
                progressView.setLoadingTextVisibility(false);
                break;
            default:
                progressView.stop();
                setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onPull(float scrollDistance) {
        // The layout params are non-null only once the view has a parent, so onPull needs the view
        // to be added to a layout first.
        ViewGroup.LayoutParams params = getLayoutParams();
        // The cast truncates, so a pull of 90.7 px gives a height of 90.
        params.height = (int) scrollDistance;
        setLayoutParams(params);
        // Example at density 2: the content size is 120 px, so a pull of 119 px stays
        // PULL_TO_REFRESH and 120 px or more gives RELEASE_TO_REFRESH.
        setState(scrollDistance >= getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
    }

    @Override
    public int getContentSize() {
        // The int cast truncates; at density 1.5 this gives 90 px.
        return (int) (CONTENT_SIZE_DP * getResources().getDisplayMetrics().density);
    }
}
