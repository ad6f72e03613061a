package com.huawei.videocloud.ability.http;

/**
 * HTTP methods a Wraper request can use.
 */
public enum HttpMethod {
    /**
     * The constant's name is sent as the request method, so names must be valid HTTP methods.
     */
    POST,
    GET
}
