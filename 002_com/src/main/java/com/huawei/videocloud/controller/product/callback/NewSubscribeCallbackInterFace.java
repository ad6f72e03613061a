package com.huawei.videocloud.controller.product.callback;

/**
 * Callback for NewSubOrderController.subscribe. On any failure path the controller passes -1 and
 * an empty description.
 */
public interface NewSubscribeCallbackInterFace {
	/**
     * <订购成功>
     */
    void subscribeSuccess();

    /**
     * <订购失败>
     * @param resultCode SDK返回的错误码
     * @param description 失败的原因
     */
    void subscribeFailed(int resultCode, String description);
}
