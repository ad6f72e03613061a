package com.huawei.videocloud.controller.product.api;

import com.huawei.videocloud.controller.TaskCallback;
import com.elrotec.plugable.api.videosdk.request.subscribe.getproductsbyobjectid.GetProductsByObjectIDRequest;
import com.elrotec.plugable.api.videosdk.request.subscribe.orderproduct.OrderProductRequest;

/**
 * TopOrderManageControllerInterface告诉Controller需要调用SDK的具体业务实现
 */

public interface TopOrderManageControllerInterface extends TaskCallback
{
    /**
     * <订购产品>
     * @param request 向SDK发送OrderProductRequest消息
     */
    void orderProduct(OrderProductRequest request);

    /**
     * <获取订购产品信息>
     * @param request 向SDK发送GetProductsByObjectIDRequest消息
     */
    void getProductsByObjectID(GetProductsByObjectIDRequest request);
}
