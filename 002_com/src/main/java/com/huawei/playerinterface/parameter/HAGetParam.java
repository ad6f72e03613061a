package com.huawei.playerinterface.parameter;

/**
 * What a player can be asked through getProperties: each with its id across the player service
 * (getValue) and the engine key that it is read under where the engine answers it as it is
 * (getPeKey, 0 otherwise; a setting and the value that reads it back share their key).
 */
public enum HAGetParam {
    /**
     * Ids run from 1 to 49 in name order and cross to the service, so an existing id must not
     * change. Keys shared with HASetParam read back what that setting wrote: the three Dolby keys
     * 0x1000D to 0x1000F, and 0x10013. Keys from 0x20000 upward appear only here.
     */
    AUDIO_TRACK_INFO(1, 0x20002),
    BITRATE_IDENTIFIER(2, 0),
    BITRATE_NUMBER(3, 0),
    BUFFER_LENTH(4, 0x20000),
    CC_PRESENT_CCID(5, 0x20008),
    CC_SUBTITLE_DATA(6, 0),
    CC_SWITCH(7, 0x2000B),
    CURRENT_POSITION(8, 0),
    DOLBY_DAA_DAP_ONOFF(9, 0x1000E),
    DOLBY_DAA_DIALOG_ENHANCEMENT(10, 0x1000F),
    DOLBY_DAA_END_POINT(11, 0x1000D),
    DOWNLOADED_SIZE(12, 0),
    DOWNLOAD_SPEED(13, 0),
    FINAL_URL(14, 0),
    FIRST_PACKAGE_TIME(15, 0),
    GET_CURRENT_DECODETYPE(16, 0),
    GET_PLAYING_TIME(17, 0x2000C),
    GET_PLAY_SESSIONID(18, 0),
    GET_QP_FOR_UVMOS(19, 0x10013),
    GET_VIDEO_FRAM(20, 0),
    IS_PLAYING(21, 0),
    I_FRAME_NUM(22, 0x20004),
    LAST_ERROR(23, 0),
    MEDIA_BITRATES(24, 0),
    MEDIA_CODEC_TYPE(25, 0),
    MEDIA_DURATION(26, 0),
    MEDIA_HEIGHT(27, 0),
    MEDIA_PLAYING_STATUS(28, 0),
    MEDIA_WIDTH(29, 0),
    ORIGINAL_URL(30, 0),
    PLAYER_CHUNCK_SOURCE_HOST(31, 0),
    PLAYER_CHUNCK_SOURCE_IP(32, 0),
    PLAYER_CHUNCK_SOURCE_PORT(33, 0),
    PLAYER_RECEIVED_BYTE_NUMBER(34, 0),
    PLAYER_VERSION(35, 0),
    PLAYING_ABSOLUTE_TIME(36, 0x2000A),
    PLAY_BITRATE(37, 0x20001),
    PLAY_TYPE(38, 0),
    PRESENT_AUDIO(39, 0x20009),
    PRESENT_STATE(40, 0),
    PRESENT_SUBTITLE(41, 0),
    REAL_TIME_BITRATE(42, 0),
    SMPTE_PRESENT_ID(43, 0),
    SMPTE_SUBTITLE_DATA(44, 0),
    SMPTE_SWITCH_STATUS(45, 0x20007),
    SUBTITLES_TRACK_INFO(46, 0),
    VIDEO_DROPPED_FRAMES(47, 0x20005),
    VIDEO_INFO_FPS(48, 0x20006),
    VIDOE_FPS(49, 0x20003);

    private final int value;
    private final int peKey;

    HAGetParam(int value, int peKey) {
        this.value = value;
        this.peKey = peKey;
    }

    public int getValue() {
        return value;
    }

    public int getPeKey() {
        return peKey;
    }
}
