package com.elrotec.plugable.api.videosdk;

import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;

/**
 * The video SDK plugin's service: it sends a request of the platform's order interface and tells
 * the callback the answer before send returns.
 */
public interface IServiceVideoSDK {
    /**
     * send waits for the HTTP answer, so call it off the main thread.
     */
    void send(Object request, CallbackBridge callback);
}
