package com.huawei.videocloud.sdk.mem.bean;

/**
 * Kinds of bookmark, with the platform's value for each.
 */
public enum BookmarkType {
    /**
     * getValue gives the int that requests carry, 0 for VOD.
     */
    VOD(0);

    private final int value;

    BookmarkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
