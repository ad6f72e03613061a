package com.huawei.clientplayer;

/**
 * The overlays that a client player shows over its video.
 */
public enum WindowType {
    /**
     * Declaration order sets the ordinals; reordering changes them.
     */
    FINGER_PRINT,
    SUBTITLE
}
