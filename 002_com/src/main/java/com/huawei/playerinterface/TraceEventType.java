package com.huawei.playerinterface;

/**
 *  Trace event's main type.
 */
public enum TraceEventType {
    /**
     * Begin Trace.
     */
    TRACE_EVENT_TYPE_BEGIN(1),

    /**
     * End Trace.
     */
    TRACE_EVENT_TYPE_END(2),

    /**
     * Trace Meida info.
     */
    TRACE_EVENT_MEDIA_INFO(3),

    /**
     * Network Change.
     */
    TRACE_EVENT_NETWORK_CHANGE(215),

    /**
     * Switch Bandwidth.
     */
    TRACE_EVENT_SWITCH_BANDWIDTH(    401),

    /**
     * Seek.
     */
    TRACE_EVENT_SEEK(    402),

    /**
     * Switch Audio.
     */
    TRACE_EVENT_SWITCH_AUDIO(    403),

    /**
     * Switch Sbutitle.
     */
    TRACE_EVENT_SWITCH_SBUTITLE(    404),

    /**
     * Pause.
     */
    TRACE_EVENT_PAUSE(    406),

    /**
     * Play.
     */
    TRACE_EVENT_PLAY(    407),

    /**
     * Suspend.
     */
    TRACE_EVENT_SUSPEND(    408),

    /**
     * Resume.
     */
    TRACE_EVENT_RESUME(    409),

    /**
     * Smooth switch bandwidth.
     */
    TRACE_EVENT_SMOOTH_SWITCH_BANDWIDTH(    410),

    /**
     * Bitrate Range.
     */
    TRACE_EVENT_BITRATE_RANGE(    411),

    /**
     * Play Speed.
     */
    TRACE_EVENT_PLAY_SPEED(    412),

    /**
     * Buffer.
     */
    TRACE_EVENT_TYPE_BUFFER(    601),

    /**
     * Bandwidth Change.
     */
    TRACE_EVENT_BANDWIDTH_CHANGE(    602),

    /**
     * CPU MEM.
     */
    TRACE_EVENT_CPU_MEM(    801),

    /**
     * OnError.
     */
    TRACE_EVENT_ON_EERROR(    901);

    /**
     * keyValue
     */
    private int keyValue;

    /**
     * @return getKeyValue
     */
    public final int getKeyValue() {
        // The numeric code reported for this event; the grouping by hundreds (2xx, 4xx, 6xx, 8xx,
        // 9xx) comes from the values in this enum.
        return keyValue;
    }

    /**
     * @param keyValue key value of the event type
     */
    TraceEventType(final int keyValue) {
        // Each constant keeps a fixed code, so reordering the constants does not change what is
        // reported.
        this.keyValue = keyValue;
    }
}
