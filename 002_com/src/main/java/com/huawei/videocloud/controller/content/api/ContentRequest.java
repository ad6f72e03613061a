package com.huawei.videocloud.controller.content.api;

/**
 * What a content provider is asked for: the category whose sub-categories it fetches.
 */
public class ContentRequest {
    private final String categoryId;

    public ContentRequest(String categoryId) {
        // The id is kept as given and becomes "categoryId" in the request body.
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
