package com.huawei.videocloud.controller.authorization.api;

import com.huawei.videocloud.controller.TaskCallback;

/**
 *鉴权Task
 *
 */
public interface AuthorizationTask extends TaskCallback {
}
