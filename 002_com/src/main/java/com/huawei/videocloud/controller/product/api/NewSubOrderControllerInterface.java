package com.huawei.videocloud.controller.product.api;

import com.huawei.videocloud.controller.product.callback.NewSubscribeCallbackInterFace;

import java.util.Map;

/**
 * 订购业务接口
 * 
 */
public interface NewSubOrderControllerInterface
{

    /**
     * <订购>
     * @param productId 产品ID
     * @param contentId 内容ID
     * @param contentName 内容名称
     */
    void subscribe(String productId, String contentId, String contentName,
            NewSubscribeCallbackInterFace callbackInterFace);

    /**
     * <Top订购结果查询>
     * @param subscriptionId 三方流水号
     * @param orderId subResultMode
     * @return key1:query_status_result_key,key2:query_status_pay_result_code 订购结果为map<String,String>
     */
    Map queryOrderStatusByTop(String subscriptionId, String orderId);
}
