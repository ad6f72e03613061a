package com.huawei.videocloud.sdk.mem.request;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

/**
 * Manages the user's bookmarks of one type as a whole, such as action "CLEAR".
 */
public class BMMgmtRequest extends BaseRequest {
    private String action;
    /**
     * Takes the int of a BookmarkType, such as 0 for VOD, to which the action applies.
     */
    private int bookMarkType;

    public void setAction(String action) {
        this.action = action;
    }

    public void setBookMarkType(int bookMarkType) {
        this.bookMarkType = bookMarkType;
    }
}
