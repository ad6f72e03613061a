/*
 * The request body for AddBookmark: an array of UserBookmark entries, so several bookmarks go in
 * one call. The array is stored as given.
 */
package com.huawei.videocloud.sdk.mem.request;

import com.huawei.videocloud.sdk.base.request.BaseRequest;
import com.huawei.videocloud.sdk.mem.bean.UserBookmark;

/**
 * Adds bookmarks for the user.
 */
public class AddBMRequest extends BaseRequest {
    private UserBookmark[] bookmarkList;

    public void setBookmarkList(UserBookmark[] bookmarkList) {
        this.bookmarkList = bookmarkList;
    }
}
