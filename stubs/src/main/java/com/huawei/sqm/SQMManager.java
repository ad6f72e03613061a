/*
 * Stand-in for the vendor's service-quality monitor (SQM), which cannot be had here: it counts
 * the playback events it is told of and reports nothing anywhere. It is never initialised.
 */
package com.huawei.sqm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SQMManager {
    private static final Map<String, AtomicInteger> EVENTS = new ConcurrentHashMap<>();

    private SQMManager() {
    }

    private static void count(String event) {
        EVENTS.computeIfAbsent(event, k -> new AtomicInteger()).incrementAndGet();
    }

    public static int getEventCount(String event) {
        AtomicInteger count = EVENTS.get(event);
        return count == null ? 0 : count.get();
    }

    public static boolean isSQMInitedOK() {
        return false;
    }

    public static void notifyCreate() {
        count("create");
    }

    public static void notifyPrepare() {
        count("prepare");
    }

    public static void notifyRelease() {
        count("release");
    }

    public static void notifyError() {
        count("error");
    }

    public static void notifySeek() {
        count("seek");
    }

    public static void notifyActionMayBuffer() {
        count("mayBuffer");
    }

    public static void notifyBitrateUpdate(int bitrate) {
        count("bitrate");
    }

    public static void notifyStartBuffer() {
        count("startBuffer");
    }

    public static void notifyBufferFinish() {
        count("bufferFinish");
    }

    public static void notifyPlay() {
        count("play");
    }

    public static void notifyComplete() {
        count("complete");
    }

    public static void notifyPlayStatus(Integer bitrate, int playState, int playTime) {
        count("playStatus");
    }
}
