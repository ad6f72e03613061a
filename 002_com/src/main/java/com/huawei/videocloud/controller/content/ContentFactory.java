/*
 * Static factory methods that pair a Context with a content spec or request. createController
 * builds a ContentController from a ContentSpec, and createProvider builds a ContentProvider from
 * a ContentRequest. Each call returns a new instance.
 */
package com.huawei.videocloud.controller.content;

import android.content.Context;

import com.huawei.videocloud.controller.content.api.ContentRequest;
import com.huawei.videocloud.controller.content.api.ContentSpec;
import com.huawei.videocloud.controller.content.impl.ContentController;
import com.huawei.videocloud.controller.content.impl.ContentProvider;

/**
 * 内容模块
 *
 *
 */
public final class ContentFactory {

    public static ContentController createController(ContentSpec spec, Context context) {
        ContentController controller = new ContentController(spec, context);
        return controller;
    }

    public static ContentProvider createProvider(ContentRequest requestData, Context context) {
        // The provider constructor takes the context first, the reverse of the factory's argument
        // order.
        ContentProvider provider = new ContentProvider(context, requestData);
        return provider;
    }
}
