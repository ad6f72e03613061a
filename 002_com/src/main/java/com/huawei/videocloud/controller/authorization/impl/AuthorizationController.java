/*
 * Runs authorize-and-play requests on an async task and reports each outcome through an
 * AuthorizationCallback. authorizeAndPlay builds the request, registers a task under a new task id
 * and returns that id. The task's call fetches the response. Its onSuccess maps the return code to
 * one callback method, and handleOnException turns errors into failure callbacks. The errorNode
 * field is shared between these steps: call or handleOnException sets it, and the callbacks
 * receive it.
 */
package com.huawei.videocloud.controller.authorization.impl;

import android.content.Context;

import com.huawei.videocloud.adapter.conf.error.ErrorConverter;
import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.controller.BaseController;
import com.huawei.videocloud.controller.ControllerAsyncTask;
import com.huawei.videocloud.controller.authorization.api.AuthorizationTask;
import com.huawei.videocloud.controller.authorization.callback.AuthorizationCallback;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.base.bean.CacheType;
import com.huawei.videocloud.sdk.mem.bean.AuthAndPlayMsgObj;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.request.AuthorizeAndPlayRequest;
import com.huawei.videocloud.sdk.mem.response.AuthorizeAndPlayResponse;
import com.elrotec.framework.plugable.Logger;

/**
 *鉴权
 *
 */
public final class AuthorizationController extends BaseController implements AuthorizationTask {
    /**
     * May be null. Then onSuccess only logs, and handleOnException just cancels the task.
     */
    AuthorizationCallback callback;
    ErrorNode errorNode = null;
    MemService memService;
    private Context context;

    public AuthorizationController(Context context, AuthorizationCallback callback) {
        this.context = context;
        this.callback = callback;
        this.memService = MemService.getInstance();
    }

    /**
     * 鉴权和播放
     */
    public int authorizeAndPlay(String contentId, String contentType, String mediaId) {
        Logger.d("AuthorizationController->", "AuthorizeAndPlay, contentid = " + contentId + ", contentType = " + contentType + ", businessType = 1, mediaId = " + mediaId);

        // The id is returned in every case, including the unknown-content-type path where no task
        // is registered or run.
        final int taskId = generateTaskId();

        AuthorizeAndPlayRequest request = new AuthorizeAndPlayRequest(contentId, contentType, 1, mediaId);
        // Checks the content type as held by the request, not the raw argument, against the
        // unknown value.
        if (ContentType.UNKOWN.toString().equals(request.getContentType())) {
            Logger.d("AuthorizationController->", "doAuthorizeAndPlay | contentType is unkown");
        } else {
            ControllerAsyncTask task = new ControllerAsyncTask(context) {

                @Override
                public Object call() throws Exception {
                    Logger.d("AuthorizationController->", "AuthorizationController->doAuthorization->call");
                    // Turns off buffer caching for this request before the call is made.
                    request.setBufferCacheType(CacheType.CACHE_NONE);
                    AuthorizeAndPlayResponse response = memService.authorizeAndPlay(request);
                    if (!response.isSuccess()) {
                        // Set on the worker only for a non-success response; onSuccess reads it
                        // afterwards. For a success it keeps its prior value.
                        errorNode = ErrorConverter.convert(response);
                    }
                    return response;
                }

                @Override
                protected void onSuccess(Object result) {
                    AuthorizeAndPlayResponse response = (AuthorizeAndPlayResponse) result;
                    Logger.d("AuthorizationController->", "doAuthorization->onSuccess->retCode = " + response.getRetCode());

                    if (callback != null) {
                        // Codes are checked in order: 0 gives onSuccess with play URL and product
                        // id, 117571586 gives onProductsRequired with the month and time lists,
                        // and 403 gives onFailure(403). Any other code, such as 500, gives
                        // onFailure(34001).
                        if (0L == response.getRetCode()) {
                            AuthAndPlayMsgObj authAndPlayMsgObj = new AuthAndPlayMsgObj();
                            authAndPlayMsgObj.setPlayUrl(response.getPlayUrl());
                            authAndPlayMsgObj.setProductId(response.getProductId());
                            callback.onSuccess(authAndPlayMsgObj);
                        } else if (117571586L == response.getRetCode()) {
                            callback.onProductsRequired(errorNode, response.getMonthlist(), response.getTimelist());
                        } else if (403L == response.getRetCode()) {
                            callback.onFailure(403, errorNode);
                        } else {
                            Logger.i("AuthorizationController->", "AuthorizeAndPlay->onAuthorizeAndPlayFailed errorNode:" + errorNode);
                            callback.onFailure(34001, errorNode);
                        }
                    } else {

                        Logger.w("AuthorizationController->", "doAuthorizeAndPlaySuccess, authorizationCallbackInterface is null, errorNode:" + errorNode);

                    }
                }

                @Override
                protected void handleOnException(Exception canceled) {

                    if (callback == null) {
                        cancelTask(taskId);
                    } else {

                        if (canceled != null && canceled.getMessage() != null) {
                            Logger.e("AuthorizationController->", "Authorization->handleOnException" + ":" + canceled.getMessage());

                            // A message of exactly "H403" becomes a response with code "403", so
                            // ErrorConverter can build an ErrorNode for onFailure(403, ...). The
                            // method then returns early.
                            if ("H403".equals(canceled.getMessage())) {
                                AuthorizeAndPlayResponse response = new AuthorizeAndPlayResponse();
                                response.setRetCode("403");
                                errorNode = ErrorConverter.convert(response);
                                callback.onFailure(403, errorNode);
                                cancelTask(taskId);
                                return;
                            }
                        }
                        // Any other exception, including null or one without a message, is
                        // reported through the no-argument onFailure.
                        callback.onFailure();
                        cancelTask(taskId);
                    }
                }
            };
            // Registered before execute, so the task is tracked under taskId by the time a
            // callback calls cancelTask.
            registeTask(taskId, task);
            task.execute();
        }
        return taskId;
    }


}
