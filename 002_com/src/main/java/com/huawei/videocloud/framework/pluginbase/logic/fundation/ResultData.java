package com.huawei.videocloud.framework.pluginbase.logic.fundation;

/**
 * The outcome that a plugin service hands to a CallbackBridge: the answer, or the failure.
 */
public class ResultData {
    private final Object data;

    public ResultData(Object data) {
        // The answer or the failure is held as one untyped object.
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
