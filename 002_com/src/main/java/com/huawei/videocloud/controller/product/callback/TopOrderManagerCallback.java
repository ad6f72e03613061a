package com.huawei.videocloud.controller.product.callback;

import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDResponse;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductResponse;

/**
 * Top订购相关业务返回给Presenter的接口
 * 
 *
 */
public interface TopOrderManagerCallback
{

    /**
     * 产品订购结果返回回调接口
     * @param isSuccess 业务返回是否成功
     * @param errorCode 错误码
     * @param mResponse 响应体
     */
    void orderProductCallback(boolean isSuccess, String errorCode,
            OrderProductResponse mResponse);

    /**
     * 根据内容ID获取订购产品信息接口
     * @param isSuccess 业务返回是否成功
     * @param errorCode 错误码
     * @param mResponse 响应体
     */
    void getProductsByObjectCallback(boolean isSuccess, String errorCode,
            GetProductsByObjectIDResponse mResponse);
}
