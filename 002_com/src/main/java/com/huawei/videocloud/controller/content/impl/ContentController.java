/*
 * Wraps one category-list fetch in a ControllerAsyncTask. The provider from ContentFactory does
 * the network work off the main thread, and the spec hears the list or the exception on the main
 * thread.
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;

import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.ControllerAsyncTask;
import com.huawei.videocloud.controller.content.ContentFactory;
import com.huawei.videocloud.controller.content.api.ContentRequest;
import com.huawei.videocloud.controller.content.api.ContentSpec;

import java.util.List;

/**
 * Runs content fetches in the background and tells its spec the outcome.
 */
public class ContentController extends BaseController {
    private final ContentSpec spec;
    private final Context context;

    public ContentController(ContentSpec spec, Context context) {
        this.spec = spec;
        this.context = context;
    }

    /**
     * Returns the task id, which cancelTask accepts to stop the spec hearing of this fetch. The
     * task is registered before execute, so it is already in the map when it finishes.
     */
    public int getCategoryList(final String categoryId) {
        ControllerAsyncTask task = new ControllerAsyncTask(context) {
            @Override
            public Object call() throws Exception {
                return ContentFactory.createProvider(new ContentRequest(categoryId), context).getCategoryList();
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onSuccess(Object result) {
                spec.onCategoryList((List) result);
            }

            @Override
            protected void handleOnException(Exception exception) {
                spec.onException(exception);
            }
        };
        int taskId = registeTask(task);
        task.execute();
        return taskId;
    }
}
