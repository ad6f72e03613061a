/*
 * Builds an ErrorNode from an interface name and an error code, either given directly or read from
 * a response.
 */
package com.huawei.videocloud.adapter.conf.error;

import com.huawei.videocloud.sdk.mem.response.BaseActionResponse;

/**
 * Turns the platform's error answers into ErrorNodes.
 */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    /**
     * A null response throws NullPointerException.
     */
    public static ErrorNode convert(BaseActionResponse response) {
        return convert(response.getMemType(), response.getErrorCode());
    }

    public static ErrorNode convert(String memType, String errorCode) {
        return new ErrorNode(memType, errorCode);
    }
}
