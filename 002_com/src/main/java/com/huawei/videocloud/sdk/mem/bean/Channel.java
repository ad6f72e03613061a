/*
 * A serializable holder of a channel id, as listed in ContentDetailResponse.
 */
package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }
}
