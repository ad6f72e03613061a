package com.huawei.videocloud.sdk.mem.bean;

/**
 * What an authorised play needs: the play URL and the product that allows it.
 */
public class AuthAndPlayMsgObj {
    /**
     * A plain holder: each getter returns what was set or read, or null.
     */
    private String playUrl;
    private String productId;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
