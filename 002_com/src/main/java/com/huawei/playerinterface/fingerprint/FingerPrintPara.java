package com.huawei.playerinterface.fingerprint;

/**
 * The fingerprint watermark's settings: on (1) or off, its text, how long it shows and how long
 * it waits before showing again, in seconds.
 */
public class FingerPrintPara {
    /**
     * HAFingerPrint compares this with 1, so any other value leaves the watermark hidden,
     * including the default 0.
     */
    private int enable = 0;
    private int interval = 0;
    /**
     * Duration is in seconds as a float, so 0.5 gives 500 ms. Interval is in whole seconds.
     */
    private float duration = 0;
    private String content = "";

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
