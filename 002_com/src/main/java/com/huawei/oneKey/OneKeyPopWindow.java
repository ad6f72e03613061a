package com.huawei.oneKey;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.clientplayer.ClientBinder;

/**
 * The one-key switch button over a player's video: mode 0 offers to switch the stream, mode 1 to
 * switch back. It shows while it takes events and its video is on screen.
 */
public class OneKeyPopWindow extends PopupWindow {
    private final View anchor;
    private final ClientBinder clientBinder;
    private final int playerId;
    private final int mode;
    /**
     * Starts true; once stopped, nothing here turns it back on.
     */
    private boolean receivingEvents = true;

    public OneKeyPopWindow(Context context, View anchor, ClientBinder clientBinder, int playerId, int mode) {
        super(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        this.clientBinder = clientBinder;
        this.playerId = playerId;
        this.mode = mode;
        ((TextView) getContentView()).setText(mode == 0 ? "Switch" : "Switch back");
    }

    public boolean shouldShow() {
        // A null window token means the anchor is not attached to a window, and showing then
        // fails.
        return receivingEvents && anchor.getWindowToken() != null;
    }

    public void show() {
        // Repeated calls leave a window already on screen where it is.
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
        }
    }

    /**
     * Only makes shouldShow false; a window already showing stays until clearEventQueue.
     */
    public void stopReceivingEvents() {
        receivingEvents = false;
    }

    /**
     * Leaves receivingEvents as it is, so the window may be shown again.
     */
    public void clearEventQueue() {
        if (isShowing()) {
            dismiss();
        }
    }
}
