package com.huawei.videocloud.ability.http.exception;

/**
 * A failure that the HTTP layer cannot handle, such as a broken TLS setup.
 */
public class UnhandleException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Both constructors make an unchecked exception: one with a message, one with a cause.
     */
    public UnhandleException(String message) {
        super(message);
    }

    public UnhandleException(Throwable cause) {
        super(cause);
    }
}
