package com.huawei.videocloud.sdk.mem.request;

import com.huawei.videocloud.sdk.base.request.BaseRequest;

/**
 * Asks for the user's bookmarks of one type; order type 1 is newest first.
 */
public class GetBMRequest extends BaseRequest {
    /**
     * Takes a BookmarkType int, 0 for VOD. Fields left unset go out as 0 or null.
     */
    private int bookMarkType;
    private int orderType;
    private String terminalType;

    public void setBookMarkType(int bookMarkType) {
        this.bookMarkType = bookMarkType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }
}
