/*
 * Receives the outcome of a subscription query: the subscription list on success, a code and error
 * node on failure, or just a code on exception.
 */
package com.huawei.videocloud.controller.product.callback;

import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.sdk.mem.bean.SubscriptionInfo;

import java.util.List;

public interface SubPackOrderCallbackInterface {
    void queryOrderSecceed(List<SubscriptionInfo> subscriptionInfoList);

    void queryOrderFailed(int resultCode, ErrorNode errorNode);

    void onOrderException(int resultCode);
}
