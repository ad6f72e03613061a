/*
 * Key callback with the same signature as the onKey method of Android's
 * DialogInterface.OnKeyListener.
 */
package com.huawei.videocloud.framework.widget.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface OnDialogKeyListener {
    boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event);
}
