package com.elrotec.plugable.api.content;

import android.os.Handler;

import com.elrotec.plugable.api.videosdk.data.Category;

/**
 * The content plugin's service.
 */
public interface IServiceContent {
    /**
     * The what values of the messages sent to the handler passed to getHomeSecondTabList.
     */
    int MSG_HOME_TAB_LIST = 60000001;
    int MSG_HOME_TAB_LIST_FAILED = 60000002;

    /**
     * Fetches the sub-categories of the home category; the handler gets MSG_HOME_TAB_LIST with the
     * List of Category as obj, or MSG_HOME_TAB_LIST_FAILED.
     */
    void getHomeSecondTabList(String homeId, Handler handler);

    /**
     * ServiceContentImpl keeps only the latest tab set here.
     */
    void setCurrentTab(Category category);
}
