/*
 * Stand-in for the vendor's service-quality monitor (SQM), which cannot be had here: it is never
 * initialised, so the playback events it is told of go nowhere.
 */
package com.huawei.sqm;

public final class SQMManager {
    private SQMManager() {
    }

    public static boolean isSQMInitedOK() {
        return false;
    }

    public static void notifyCreate() {
    }

    public static void notifyPrepare() {
    }

    public static void notifyRelease() {
    }

    public static void notifyError() {
    }

    public static void notifySeek() {
    }

    public static void notifyActionMayBuffer() {
    }

    public static void notifyStartBuffer() {
    }

    public static void notifyBufferFinish() {
    }

    public static void notifyPlay() {
    }

    public static void notifyComplete() {
    }

    public static void notifyBitrateUpdate(int bitrate) {
    }

    public static void notifyPlayStatus(Integer bitrate, int playState, int playTime) {
    }
}
