/*
 * The request body for DeleteBookmark: one content id and an int bookmark type, such as
 * BookmarkType.VOD's value 0. Fields never set stay 0 or null.
 */
package com.huawei.videocloud.sdk.mem.request;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

/**
 * Deletes the user's bookmark of one content.
 */
public class DeleteBookmarkRequest extends BaseRequest {
    private int bookmarkType;
    private String contentId;

    public void setBookmarkType(int bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
