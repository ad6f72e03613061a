package com.huawei.videocloud.controller;

/**
 * Told by a task when it has delivered its result, so that its owner can forget it.
 */
public interface TaskCallback {
    /**
     * This is called on the main thread after delivery, and never for a cancelled task.
     */
    void onTaskFinished(int taskId);
}
