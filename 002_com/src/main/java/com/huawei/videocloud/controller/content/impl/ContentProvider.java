/*
 * Asks the platform for the sub-categories of the request's category through HttpExecutor,
 * blocking the caller, and returns them only when the answer's retCode is "0".
 */
package com.huawei.videocloud.controller.content.impl;

import android.content.Context;

import com.elrotec.plugable.api.videosdk.data.Category;
import com.huawei.videocloud.ability.http.HttpExecutor;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.controller.content.api.ContentRequest;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches content from the platform (/EPG/XML/CategoryList), on the calling thread.
 */
public class ContentProvider {
    private final Context context;
    private final ContentRequest request;

    public ContentProvider(Context context, ContentRequest request) {
        this.context = context;
        this.request = request;
    }

    public List<Category> getCategoryList() throws IOException {
        // The payload becomes the JSON body {"categoryId": id}; an HTTP error arrives as an
        // IOException such as "H403".
        CategoryListResponse response = HttpExecutor.execute(
                new Wraper.Builder<Map<String, String>, CategoryListResponse>(CategoryListResponse.class, "CategoryList")
                        .setPayload(Collections.singletonMap("categoryId", request.getCategoryId())).create());
        // A missing retCode is null and also fails here, with the message "CategoryList failed:
        // null".
        if (!"0".equals(response.retCode)) {
            throw new IOException("CategoryList failed: " + response.retCode);
        }
        return response.categoryList;
    }

    /**
     * Gson fills these fields by name from the JSON answer; a missing categoryList stays null and
     * is returned as null.
     */
    static class CategoryListResponse {
        String retCode;
        List<Category> categoryList;
    }
}
