/*
 * Contract for a loading header or footer that holds one State, reacts to the pull distance and
 * reports its content size.
 */
package com.huawei.videocloud.framework.widget.refresh.core;

public interface ILoadingLayout
{
    enum State
    {
        NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, @Deprecated
        LOADING, NO_MORE_DATA
    }

    State getState();

    void setState(State state);

    void onPull(float scrollDistance);

    int getContentSize();
}
