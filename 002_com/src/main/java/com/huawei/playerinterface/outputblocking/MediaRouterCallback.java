package com.huawei.playerinterface.outputblocking;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;

/**
 * Tells whether the video can go out to another screen: a presentation display is connected.
 */
public class MediaRouterCallback {
    private final DisplayManager displayManager;

    public MediaRouterCallback(Context context, Handler handler) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    public boolean hasOutputDisplay() {
        // Only displays in the presentation category count, so the device's own screen never does.
        // The result is checked afresh on each call.
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).length > 0;
    }
}
