package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

/**
 * A bookmark of the user: the content's id, and its father VOD's id ("-1" for none).
 */
public class Bookmark implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setters: the values come from a parsed answer, or stay null.
     */
    private String bookmarkId;
    private String bookmarkFatherVodId;

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getBookmarkFatherVodId() {
        return bookmarkFatherVodId;
    }
}
