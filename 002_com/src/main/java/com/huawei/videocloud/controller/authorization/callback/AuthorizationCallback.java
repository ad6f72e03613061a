/*
 * Receives the outcome of an authorize-and-play request: play details, product lists when a
 * purchase is needed, or a failure with or without details.
 */
package com.huawei.videocloud.controller.authorization.callback;

import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.sdk.mem.bean.AuthAndPlayMsgObj;
import com.huawei.videocloud.sdk.mem.bean.Product;

import java.util.List;

/**
 * AuthorizationController 回调接口
 *
 */
public interface AuthorizationCallback {
    void onSuccess(AuthAndPlayMsgObj msgObj);

    void onProductsRequired(ErrorNode errorNode, List<Product> monthList, List<Product> timeList);

    void onFailure(int errorCode, ErrorNode errorNode);

    void onFailure();
}
