package com.huawei.playerinterface;

/**
 * The streaming formats the player plays.
 */
public enum NetMedia {
    /**
     * Declaration order sets the ordinals, which differ from DmpFactory's URL_ codes 101 to 103.
     */
    HLS,
    DASH,
    HSS
}
