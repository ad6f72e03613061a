/*
 * Superclass of the MEM request types; it holds only a cache choice, set through
 * setBufferCacheType.
 */
package com.huawei.videocloud.sdk.base.request;

import com.huawei.videocloud.sdk.base.bean.CacheType;

/**
 * A request of the MEM SDK.
 */
public class BaseRequest {
    private transient CacheType bufferCacheType;

    public void setBufferCacheType(CacheType bufferCacheType) {
        this.bufferCacheType = bufferCacheType;
    }
}
