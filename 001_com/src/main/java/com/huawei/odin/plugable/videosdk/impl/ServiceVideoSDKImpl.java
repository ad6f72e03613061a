/*
 * Sends each of the three order-interface requests to the platform over HTTP and reports the reply
 * through a CallbackBridge. The request's simple class name, without "Request", gives the path.
 * The RESPONSES table gives the type the reply is parsed into. Both a success and an IOException
 * reach the callback on the calling thread before send returns.
 */
package com.huawei.odin.plugable.videosdk.impl;

import com.elrotec.plugable.api.videosdk.IServiceVideoSDK;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getorderstatus.GetOrderStatusResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;
import com.huawei.videocloud.ability.http.HttpExecutor;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.CallbackBridge;
import com.huawei.videocloud.framework.pluginbase.logic.fundation.ResultData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The video SDK plugin's service, registered as "videosdk.IServiceVideoSDK": it sends each
 * request to the platform's order interface (/AEP/<Name>) on the calling thread, and tells the
 * callback before send returns.
 */
public class ServiceVideoSDKImpl implements IServiceVideoSDK, IConfigConsumer {
    /**
     * Maps each request class to the response class its reply is parsed into; the static block
     * fills it once, and it is only read afterwards.
     */
    private static final Map<Class<?>, Class<?>> RESPONSES = new HashMap<>();

    static {
        RESPONSES.put(OrderProductRequest.class, OrderProductResponse.class);
        RESPONSES.put(GetOrderStatusRequest.class, GetOrderStatusResponse.class);
        RESPONSES.put(GetProductsByObjectIDRequest.class, GetProductsByObjectIDResponse.class);
    }

    @Override
    public void send(Object request, CallbackBridge callback) {
        // For example, GetOrderStatusRequest becomes GetOrderStatus, which gives the path
        // /AEP/GetOrderStatus.
        String name = request.getClass().getSimpleName().replace("Request", "");
        try {
            Object response = HttpExecutor.execute(new Wraper.Builder<Object, Object>((Class) RESPONSES.get(request.getClass()))
                    .setPath("/AEP/" + name).setPayload(request).create());
            callback.notifySuccess(new ResultData(response));
        } catch (IOException e) {
            callback.notifyFailed(new ResultData(e));
        }
    }
}
