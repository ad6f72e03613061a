/*
 * Serves the content plugin's requests. It asks the platform's content controller for the
 * sub-categories of a home category and passes the outcome on as Handler messages. It also keeps
 * the tab that was last set as current.
 */
package com.huawei.odin.plugable.content.impl;

import android.os.Handler;

import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.videosdk.data.Category;
import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.controller.content.ContentFactory;
import com.huawei.videocloud.controller.content.api.ContentSpec;

import java.util.List;

/**
 * The content plugin's service, registered as "content.IServiceContent".
 */
public class ServiceContentImpl implements IServiceContent {
    /**
     * Volatile, so a tab set on one thread is seen when getCurrentTab runs on another.
     */
    private volatile Category currentTab;

    @Override
    public void getHomeSecondTabList(String homeId, final Handler handler) {
        ContentFactory.createController(new ContentSpec() {
            @Override
            public void onCategoryList(List<Category> categories) {
                // The list travels as the obj of MSG_HOME_TAB_LIST and is handled on the handler's
                // own thread.
                handler.obtainMessage(MSG_HOME_TAB_LIST, categories).sendToTarget();
            }

            @Override
            public void onException(Exception exception) {
                handler.sendEmptyMessage(MSG_HOME_TAB_LIST_FAILED);
            }
        }, AbilityConfig.getInstance().getAppContext()).getCategoryList(homeId);
    }

    @Override
    public void setCurrentTab(Category category) {
        currentTab = category;
    }

    public Category getCurrentTab() {
        return currentTab;
    }
}
