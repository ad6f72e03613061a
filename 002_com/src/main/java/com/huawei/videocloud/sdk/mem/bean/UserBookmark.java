package com.huawei.videocloud.sdk.mem.bean;

/**
 * A bookmark to add: the content, its father VOD ("-1" for none), its type and the position in
 * seconds.
 */
public class UserBookmark {
    private final String contentId;
    private final String fatherVodId;
    private final int bookmarkType;
    private final long time;

    public UserBookmark(String contentId, String fatherVodId, BookmarkType bookmarkType, long time) {
        this.contentId = contentId;
        this.fatherVodId = fatherVodId;
        // The type is kept as the platform's int, so VOD is stored as 0.
        this.bookmarkType = bookmarkType.getValue();
        this.time = time;
    }
}
