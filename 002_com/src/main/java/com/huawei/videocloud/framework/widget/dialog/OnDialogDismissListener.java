/*
 * Single-method callback with no arguments, for a dialog being dismissed.
 */
package com.huawei.videocloud.framework.widget.dialog;

public interface OnDialogDismissListener {
    void onDismiss();
}
