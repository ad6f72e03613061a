/*
 * Gives HTTP service callbacks an abstract base whose onResult does nothing, so a subclass need
 * not override it.
 */
package com.huawei.videocloud.ability.http;

import com.elrotec.plugable.api.ability.http.BaseRequest;
import com.elrotec.plugable.api.ability.http.IHttpServiceCallback;

public  abstract class  HttpCallback implements IHttpServiceCallback {

    /**
     * <p>
     * 请求结果通知。
     * </p>
     * 
     * @param request 请求结果体。
     */
    @Override
    public void onResult(BaseRequest request) {

    }

}
