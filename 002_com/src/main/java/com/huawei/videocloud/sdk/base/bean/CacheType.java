package com.huawei.videocloud.sdk.base.bean;

/**
 * How a request may use cached answers.
 */
public enum CacheType {
    /**
     * The only kind: answers are not taken from a cache.
     */
    CACHE_NONE
}
