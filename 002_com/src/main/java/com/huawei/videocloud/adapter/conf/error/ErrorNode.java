package com.huawei.videocloud.adapter.conf.error;

/**
 * A platform error as the app reports it: the interface that answered and its error code.
 */
public class ErrorNode {
    /**
     * Both fields may be null; toString then prints "null".
     */
    private final String memType;
    private final String errorCode;

    public ErrorNode(String memType, String errorCode) {
        // Values are stored as given, without checks.
        this.memType = memType;
        this.errorCode = errorCode;
    }

    public String getMemType() {
        return memType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorNode{" + memType + ", " + errorCode + "}";
    }
}
