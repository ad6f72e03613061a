package com.huawei.videocloud.sdk.mem.bean;

/**
 * A content whose details are asked for.
 */
public class Content {
    /**
     * No getters: these fields only go out in the ContentDetail payload.
     */
    private String id;
    private ContentType contentType;

    public void setId(String id) {
        this.id = id;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }
}
