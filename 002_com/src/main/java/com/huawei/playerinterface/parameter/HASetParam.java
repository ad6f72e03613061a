/*
 * Maps each setting to a fixed id, an optional engine key and the class its value must have, and
 * valueOf(int) turns an id back into its setting. A key of 0 marks a setting with no direct engine
 * key. DRM is one such setting: DRMInfo.setDRMInfo hands its four values to the engine under keys
 * of its own.
 */
package com.huawei.playerinterface.parameter;

import android.graphics.Rect;

import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.vr.VRPosition;

/**
 * The settings a player takes through setProperties: each with its id across the player service
 * (getValue), the engine key that it is handed on under where the engine takes it as it is
 * (getPeKey, 0 otherwise), and the one value type it accepts.
 */
public enum HASetParam {
    /**
     * Ids run from 1 to 86 in declaration order with none skipped, so each id equals ordinal() +
     * 1. valueOf(int) does not rely on that, but ids must stay unique, because it returns the
     * first match in declaration order.
     */
    ASPECT_RATIO_USER(1, 0, Float.class),
    AUDIO_PREFER_LANG(2, 0, String.class),
    /**
     * The nonzero engine keys in this enum cover 0x10000 to 0x10015, and each key in that range is
     * used exactly once.
     */
    BWSWITCH_MONITOR(3, 0x10003, Integer.class),
    DEFAULT_BITRATE(4, 0x10014, Integer.class),
    DEFAULT_BUFFER_SIZE(5, 0, Integer.class),
    DESIGNATED_BITRATE(6, 0, Integer.class),
    DRM(7, 0, DRMInfo.class),
    /**
     * HAFingerPrint.setProperty releases the watermark when this setting arrives with any value
     * other than Integer 1, for example 0 or null.
     */
    FINGER_PRINT(8, 0, Integer.class),
    FINGER_PRINT_CONTENT(9, 0, String.class),
    FINGER_PRINT_DURATION(10, 0, Integer.class),
    FINGER_PRINT_INTERVAL(11, 0, Integer.class),
    FINGER_PRINT_OPACITY(12, 0, Integer.class),
    FINGER_PRINT_FONTSIZE(13, 0, Integer.class),
    FINGER_PRINT_BKCOLOR(14, 0, String.class),
    FINGER_PRINT_FONTCOLOR(15, 0, String.class),
    HISTORY_PLAY_POINT(16, 0, Integer.class),
    HLS_LIVE_PLAYLIST_SIZE_LIMIT(17, 0, Integer.class),
    HTTP_MONITOR(18, 0x10001, Integer.class),
    MAX_BITRATE(19, 0, Integer.class),
    MAX_PLAYER_BITRATE(20, 0x10011, Integer.class),
    MIN_BITRATE(21, 0, Integer.class),
    MIN_PLAYER_BITRATE(22, 0x10012, Integer.class),
    NETWORK_RESUME(23, 0, String.class),
    NETWORK_SUSPEND(24, 0x10004, Integer.class),
    ONE_KEY_SWITCH(25, 0, Integer.class),
    PERFORMANCE_ADAPTIVE(26, 0x10000, Integer.class),
    /**
     * PLAY_RATE and SET_PLAY_SPEED take a Double, so a boxed Float or Integer is not an instance
     * of their value type.
     */
    PLAY_RATE(27, 0, Double.class),
    PROXY_ON(28, 0, Integer.class),
    SCALE_MODE(29, 0, Integer.class),
    SEGMENT_MONITOR(30, 0x10002, Integer.class),
    SET_AAC_MAX_OUT_CHANNEL(31, 0, Integer.class),
    SET_AUDIO_FADE_OUT(32, 0x10008, Integer.class),
    SET_BLACK_SWITCH(33, 0, Integer.class),
    SET_BUFFERING_SIZE_LIMIT(34, 0x10010, Integer.class),
    SET_BUFFERING_TIME(35, 0, Integer.class),
    SET_CC_ONOFF(36, 0, Integer.class),
    SET_CC_SUBITITLE(37, 0, String.class),
    SET_CDN_DISASTER_RECOVERY(38, 0, Integer.class),
    SET_CLOSE_IPV6(39, 0, Integer.class),
    SET_CONTENT_CODE(40, 0, String.class),
    SET_CONTENT_NAME(41, 0, String.class),
    SET_COOKIE(42, 0, String.class),
    /**
     * These three Dolby keys equal the keys of HAGetParam's DOLBY_DAA_DAP_ONOFF,
     * DOLBY_DAA_DIALOG_ENHANCEMENT and DOLBY_DAA_END_POINT (0x1000E, 0x1000F, 0x1000D), so a
     * setting and its read-back use one key.
     */
    SET_DOLBY_DAA_DAP_ONOFF(43, 0x1000E, Integer.class),
    SET_DOLBY_DAA_DIALOG_ENHANCEMENT(44, 0x1000F, Integer.class),
    SET_DOLBY_DAA_END_POINT(45, 0x1000D, Integer.class),
    SET_HTTP_LONG_CONNECTION(46, 0, Integer.class),
    SET_LOCALCACHE(47, 0x10005, Integer.class),
    SET_LOCALCACHE_PARAM(48, 0x10006, Integer.class),
    SET_LOCALCACHE_THREAD_NUM(49, 0x10007, Integer.class),
    SET_LOG_LEVEL(50, 0x1000A, Integer.class),
    SET_LOG_OUTPUT_DIR(51, 0x10009, String.class),
    SET_LOW_LATENCY_CONTENT(52, 0, Integer.class),
    SET_NO_CACHE(53, 0, Integer.class),
    SET_PE_SELECT(54, 0, String.class),
    SET_PHYSICAL_DEVICE_ID(55, 0, String.class),
    SET_PLAY_BUFFER_PARA(56, 0, String.class),
    SET_PLAY_SPEED(57, 0, Double.class),
    /**
     * 0x10013 is also the key of HAGetParam.GET_QP_FOR_UVMOS.
     */
    SET_QP_FOR_UVMOS_ENABLE(58, 0x10013, Integer.class),
    SET_SHOW_HARD_SUBTITLE(59, 0, Integer.class),
    SET_SIDXBOX_INIT_SEGEMENT_MERGE_DOWNLOAD(60, 0, Integer.class),
    SET_SMPTE_LANGUAGE(61, 0, String.class),
    SET_SUBSCRIBE_ID(62, 0, String.class),
    /**
     * SET_SURFACE_SIZE and SET_VR_ROTATE are the only entries besides DRM whose value is not a
     * boxed number or a String.
     */
    SET_SURFACE_SIZE(63, 0, Rect.class),
    SET_THREE_TCP_SLICE_SIZE(64, 0, Integer.class),
    SET_THREE_TCP_THREADS(65, 0, Integer.class),
    SET_USER_AGENT(66, 0, String.class),
    SET_VIDEO_SCALING(67, 0x1000C, Integer.class),
    SET_VISUALIZATION(68, 0, Integer.class),
    SET_VOLUME(69, 0x1000B, Integer.class),
    SET_VR_ASPECT(70, 0, Integer.class),
    SET_VR_ROTATE(71, 0, VRPosition.class),
    SET_VR_USE_GYROSCOPE(72, 0, Integer.class),
    SET_X_ONLINE(73, 0, String.class),
    STOP_REQUEST_STREAM(74, 0, Integer.class),
    SUBTITLE_FONT_FILE_PATH(75, 0, String.class),
    SWITCH_AUDIO_TRACK(76, 0, String.class),
    SWITCH_BANDWIDTH_MODE(77, 0x10015, Integer.class),
    SWITCH_BANDWIDTH_SMOOTH(78, 0, Integer.class),
    SWITCH_SMPTE_SUBTITLE(79, 0, String.class),
    SWITCH_SUBTITLES_TRACK(80, 0, String.class),
    SWITCH_VR_ROTATION(81, 0, Integer.class),
    TEXT_PREFER_LANG(82, 0, String.class),
    /**
     * TIME_DIFF_UTC is the only entry that takes a Long.
     */
    TIME_DIFF_UTC(83, 0, Long.class),
    TSTV_LENGTH(84, 0, Integer.class),
    USE_VR_SURFACE(85, 0, Integer.class),
    VIDEO_TYPE(86, 0, Integer.class);

    private final int value;
    private final int peKey;
    /**
     * Holds an exact class, so the boxed type of a value matters: 5L is not an instance of
     * Integer.class.
     */
    private final Class<?> valueType;

    HASetParam(int value, int peKey, Class<?> valueType) {
        this.value = value;
        this.peKey = peKey;
        this.valueType = valueType;
    }

    public int getValue() {
        return value;
    }

    public int getPeKey() {
        return peKey;
    }

    public Class<?> getValueType() {
        return valueType;
    }

    /**
     * @return the setting with that id, or null
     */
    public static HASetParam valueOf(int value) {
        // values() returns a new array on every call, so each lookup copies the 86 constants and
        // scans them in order. An unknown id such as 0 or 87 runs past the loop.
        for (HASetParam param : values()) {
            if (param.value == value) {
                return param;
            }
        }
        // Callers must check for null before using the result.
        return null;
    }
}
