/*
 * Callback contract that takes a message describing a network exception.
 */
package com.huawei.videocloud.ability.http;

public interface NetworkExceptionHandler {
    public void handleNetworkException(final String msg);
}
