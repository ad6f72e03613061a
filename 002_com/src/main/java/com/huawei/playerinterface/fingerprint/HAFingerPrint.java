package com.huawei.playerinterface.fingerprint;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.popupwindow.HAMessageStyle;
import com.huawei.playerinterface.popupwindow.HAShowOnPopupWindow;

/**
 * The fingerprint watermark over the video: while enabled, its text shows in the given style at a
 * random place on the parent for the set duration, hides for the set interval, then shows again
 * elsewhere. The style and settings objects are shared with the caller, which keeps them up to
 * date.
 */
public class HAFingerPrint {
    private final HAShowOnPopupWindow popup;
    private final HAMessageStyle style;
    private final FingerPrintPara para;
    private boolean showing = false;
    /**
     * Uptime in ms of the last show or hide. It is 0 until the first one, so the first tick
     * measures from boot and shows at once unless the interval is longer than that.
     */
    private long changedAt = 0;

    public HAFingerPrint(Context context, View parent, HAMessageStyle style, FingerPrintPara para) {
        this.popup = new HAShowOnPopupWindow(context, parent);
        this.style = style;
        this.para = para;
    }

    /** Shows the watermark now, if it is enabled. */
    public void show() {
        if (para.getEnable() != 1) {
            return;
        }
        // The text is read again on every show, so a change to content through para appears at the
        // next showing.
        style.setText(para.getContent());
        popup.showPopupWindowMessage(style);
        showing = true;
        // Showing restarts the clock, so a refreshLayout also restarts the duration.
        changedAt = SystemClock.uptimeMillis();
    }

    /** Called on every display tick: hides the watermark after its duration, shows it after its interval. */
    public void updateDisplay() {
        // elapsed is measured once, before any branch. For example, an interval of 5 needs 5000 ms
        // of hidden time before the next show.
        long elapsed = SystemClock.uptimeMillis() - changedAt;
        if (para.getEnable() != 1) {
            release();
        } else if (showing && elapsed >= para.getDuration() * 1000) {
            release();
            // Hiding restarts the clock, so the interval is counted from the hide, not from the
            // show.
            changedAt = SystemClock.uptimeMillis();
        } else if (!showing && elapsed >= para.getInterval() * 1000L) {
            show();
        }
    }

    public void setProperty(HASetParam type, Object value) {
        // Only an Integer equal to 1 keeps the watermark. Null, 0, or a 1 of another type such as
        // Long hides it. Turning it on here shows nothing; showing is left to updateDisplay.
        if (type == HASetParam.FINGER_PRINT && !Integer.valueOf(1).equals(value)) {
            release();
        }
    }

    /** Places the watermark anew, as the parent's layout changed. */
    public void refreshLayout() {
        // A hidden watermark stays hidden. Showing it again picks a new random place.
        if (showing) {
            show();
        }
    }

    public void onParentViewChange() {
        refreshLayout();
    }

    public void release() {
        // This runs on every tick while the watermark is disabled, whether or not it is showing.
        popup.dismissPopupWindow();
        showing = false;
    }
}
