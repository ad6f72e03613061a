/*
 * Between start and stop it is registered with the display service. Each display added in that
 * time is looked up, and a presentation display sends one error message to the handler. The same
 * handler runs the display callbacks and receives the error.
 */
package com.huawei.playerinterface.outputblocking;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Display;

/**
 * While started, watches for another screen being connected during protected (HDCP) playback and
 * then reports the output-blocking error (110) to the player's handler.
 */
public class PowerCheck implements DisplayManager.DisplayListener {
    private static final int MSG_ERROR = 100;
    private static final int ERROR_OUTPUT_BLOCKING = 110;

    private final DisplayManager displayManager;
    private final Handler handler;

    public PowerCheck(Context context, Handler handler) {
        this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        this.handler = handler;
    }

    public void start() {
        // Passing the handler makes the display callbacks run on that handler's looper.
        displayManager.registerDisplayListener(this, handler);
    }

    public void stop() {
        displayManager.unregisterDisplayListener(this);
    }

    @Override
    public void onDisplayAdded(int displayId) {
        Display display = displayManager.getDisplay(displayId);
        // getDisplay gives null when the display has already gone again, and then nothing is sent.
        if (display != null && (display.getFlags() & Display.FLAG_PRESENTATION) != 0) {
            // The message carries what 100, arg1 110 and arg2 0.
            handler.obtainMessage(MSG_ERROR, ERROR_OUTPUT_BLOCKING, 0).sendToTarget();
        }
    }

    @Override
    public void onDisplayRemoved(int displayId) {
    }

    @Override
    public void onDisplayChanged(int displayId) {
    }
}
