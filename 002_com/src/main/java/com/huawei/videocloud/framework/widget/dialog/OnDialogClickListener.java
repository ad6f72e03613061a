/*
 * Dialog button callback in which only onPositive must be implemented; the neutral and negative
 * handlers do nothing by default.
 */
package com.huawei.videocloud.framework.widget.dialog;

public abstract class OnDialogClickListener {
    public void onNeutral() {

    }

    public void onNegative() {

    }

    public abstract void onPositive();
}
