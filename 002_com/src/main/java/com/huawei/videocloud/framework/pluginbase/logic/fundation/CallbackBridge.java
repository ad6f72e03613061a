package com.huawei.videocloud.framework.pluginbase.logic.fundation;

/**
 * The caller's side of a plugin service call: the service tells it success or failure.
 */
public abstract class CallbackBridge {
    protected abstract void postOnSuccess(ResultData data);

    protected abstract void postOnFailed(ResultData data);

    /**
     * These are final, so subclasses change delivery only through postOnSuccess and postOnFailed.
     */
    public final void notifySuccess(ResultData data) {
        postOnSuccess(data);
    }

    public final void notifyFailed(ResultData data) {
        postOnFailed(data);
    }
}
