package com.huawei.videocloud.controller.content.api;

import com.elrotec.plugable.api.videosdk.data.Category;

import java.util.List;

/**
 * Told, on the main thread, what a content controller fetched.
 */
public interface ContentSpec {
    /**
     * The list is passed on as the platform returned it, and is null if the answer had no list.
     */
    void onCategoryList(List<Category> categories);

    /**
     * This receives whatever call() threw, including the failures of HttpExecutor.
     */
    void onException(Exception exception);
}
