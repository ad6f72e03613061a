package com.elrotec.plugable.api.videosdk.data;

/**
 * The result part of an answer of the order interface: code "0" is success.
 */
public class Result {
    private String code;
    private String description;

    /**
     * A missing code gives null, so compare as "0".equals(code).
     */
    public String getCode() {
        return code;
    }
}
