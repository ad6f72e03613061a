package com.huawei.videocloud.ability.http.exception;

/**
 * An I/O failure while talking to the platform.
 */
public class HuaweiClientException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * The exception is unchecked, so callers need not declare it, and it keeps the cause.
     */
    public HuaweiClientException(Throwable cause) {
        super(cause);
    }
}
