/*
 * Holds the settings for one playback (source URL, title, track and rate choices, display options,
 * cookie, user agent and HTTP header), plus a second group of state fields the player reads and
 * writes while it runs. Almost all members are plain getters and setters with no checks, so
 * callers must keep the values meaningful themselves. setUrl can swap the given address for one
 * returned by OTTEop. getPlayType reads the VIDEO_TYPE entry of the extraParams map that saveParam
 * fills. loadFontStyle builds a PEFontStyle from a font path without touching any field.
 */
package com.huawei.playerinterface.parameter;

import com.huawei.PEPlayerInterface.PEFontStyle;
import com.huawei.ott.eop.OTTEop;

import java.util.HashMap;
import java.util.Map;

public class PlayerPara {
    public static final int EXTRA_MODE_DEFAULT = 0; // 默认模式播放模式
    public static final int EXTRA_MODE_MULTIMEDIA = 1; // 多媒体模式

    private String url;
    private String title;
    private int audioTrack = 0; // 默认第0条轨
    private int subtitleTrack = 0; // 默认第0条轨
    private int trackIndex = -1; // 默认无码流值
    private int playbackRate = 0; // 默认正常
    private boolean autoPlay = false; //是否自动播放
    private int displayMode = 0; // 默认显示模式
    private boolean muted = false;  //是否静音，默认不静音
    private boolean fullScreen = false; //是否全屏，默认否
    private int extraMode = EXTRA_MODE_DEFAULT; // 其他播放模式，如多媒体模式等
    private boolean live = false; // 是否直播

    /**
     * Java starts an int field at 0, so seekPosition is 0 until setSeekPosition is called.
     */
    private int seekPosition;

    /**
     * Unlike userAgent and httpHeader, which start as empty strings, cookie starts as null, so
     * readers of getCookie must handle null.
     */
    private String cookie = null;
    /**
     * mediaType starts at 0 until setMediaType is called.
     */
    private int mediaType;

    private String userAgent = "";

    // 是否硬解码
    private boolean hardwareDecode = false;
    private String httpHeader = "";

    // 播放器是否已就绪
    private boolean ready = false;

    // 重试次数
    private int retryCount = -1;

    /**
     * Keyed by HASetParam, so saving the same key again replaces the earlier value. Values are
     * plain Objects that readers must cast, as getPlayType does.
     */
    private Map<HASetParam, Object> extraParams = new HashMap<>();
    public PlayerPara() {

    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isLive() { return live; }

    public void setLive(boolean live) { this.live = live; }

    public int getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(int seekPosition) {
        this.seekPosition = seekPosition;
    }

    public int getExtraMode() {
        return extraMode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * This is the only writer of retryCount, which stays -1 until it is called.
     */
    public void setRetryTimes(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isReady() { return ready; }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        if (url != null && url.startsWith("offline://")) {
            OTTEop.eopInit();
            this.url = OTTEop.eopGetPlayUrl(url.substring(10));
        } else {
            this.url = url;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public void setAudioTrack(int audioTrack) {
        this.audioTrack = audioTrack;
    }

    public int getSubtitleTrack() {
        return subtitleTrack;
    }

    public void setSubtitleTrack(int subtitleTrack) {
        this.subtitleTrack = subtitleTrack;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Reads the VIDEO_TYPE entry saved through saveParam. With no entry, or after
     * removeSavedParam, it returns 0. The cast means a value saved as anything other than Integer
     * throws ClassCastException here.
     */
    public int getPlayType() {
        Integer type = (Integer) getSavedParam(HASetParam.VIDEO_TYPE);
        if (type != null) {//如果设置了 返回设置的值
            return type;
        }
        return 0;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public void setTrackIndex(int trackIndex) {
        this.trackIndex = trackIndex;
    }

    public int getPlaybackRate() {
        return playbackRate;
    }

    public void setPlaybackRate(int playbackRate) {
        this.playbackRate = playbackRate;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public void setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
    }

    public void setHttpHeader(String httpHeader) {
        this.httpHeader = httpHeader;
    }

    public String getHttpHeader() {
        return httpHeader;
    }

    /**
     * Example: "/fonts/Arial.ttf" has its last '/' at index 6, which gives "Arial.ttf"; its dot at
     * index 5 then trims this to "Arial". The result is null when the path has no '/' or only a
     * leading one ("Arial.ttf", "/Arial.ttf"). A name that starts with a dot, such as ".hidden",
     * keeps the dot because dot must be above 0. A null filePath throws NullPointerException.
     */
    public PEFontStyle loadFontStyle(String filePath) {
        PEFontStyle style = null;
        int point = filePath.lastIndexOf('/');
        if (point > 0) {
            String name = filePath.substring(point + 1);
            int dot = name.lastIndexOf('.');
            if (dot > 0) {
                name = name.substring(0, dot);
            }
            style = new PEFontStyle(name, filePath, 0x06);
        }

        return style;
    }

    public void removeSavedParam(HASetParam hsp) {
        extraParams.remove(hsp);
    }

    /**
     * Stores or replaces the value for hsp. A null value is kept as a mapping.
     */
    public void saveParam(HASetParam hsp, Object value) {
        extraParams.put(hsp, value);
    }

    /**
     * Returns null both for a key never saved and for one saved with a null value.
     */
    public Object getSavedParam(HASetParam hsp) {
        return extraParams.get(hsp);
    }

    // Playback state that the player keeps between its calls and replays on a restart.
    private int decodeType = 0;
    /**
     * The state fields below start at 0, false or empty strings, not null, so their getters give
     * usable defaults before any set call.
     */
    private int defaultDecodeType = 0;
    private int mediaSourceType = 0;
    private int mediaDuration = 0;
    private int playPosition = 0;
    /**
     * Starts at -1 rather than 0, so an unset value differs from a history point saved at position
     * 0.
     */
    private int historyPlayPoint = -1;
    private String multiMediaInfo = "";
    private String audioLanguage = "";
    private String textLanguage = "";
    private String ccLanguage = "";
    private String smpteLanguage = "";
    private boolean userPlaying = false;
    private boolean suspended = false;
    private boolean urlPrepared = false;
    private boolean lowLatency = false;
    private boolean completed = false;
    /** The render mode of a VR surface; below 0 renders no VR. */
    private int renderMode = -1;
    /** Whether the URL is resolved for a seek; a new source is not. */
    private boolean protocolType = false;

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public int getDefaultDecodeType() {
        return defaultDecodeType;
    }

    public void setDefaultDecodeType(int defaultDecodeType) {
        this.defaultDecodeType = defaultDecodeType;
    }

    public int getMediaSourceType() {
        return mediaSourceType;
    }

    public void setMediaSourceType(int mediaSourceType) {
        this.mediaSourceType = mediaSourceType;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getHistoryPlayPoint() {
        return historyPlayPoint;
    }

    public void setHistoryPlayPoint(int historyPlayPoint) {
        this.historyPlayPoint = historyPlayPoint;
    }

    public String getMultiMediaInfo() {
        return multiMediaInfo;
    }

    public void setMultiMediaInfo(String multiMediaInfo) {
        this.multiMediaInfo = multiMediaInfo;
    }

    public String getAudioLanguage() {
        return audioLanguage;
    }

    public void setAudioLanguage(String audioLanguage) {
        this.audioLanguage = audioLanguage;
    }

    public String getTextLanguage() {
        return textLanguage;
    }

    public void setTextLanguage(String textLanguage) {
        this.textLanguage = textLanguage;
    }

    public String getCcLanguage() {
        return ccLanguage;
    }

    public void setCcLanguage(String ccLanguage) {
        this.ccLanguage = ccLanguage;
    }

    public String getSmpteLanguage() {
        return smpteLanguage;
    }

    public void setSmpteLanguage(String smpteLanguage) {
        this.smpteLanguage = smpteLanguage;
    }

    public boolean isUserPlaying() {
        return userPlaying;
    }

    public void setUserPlaying(boolean userPlaying) {
        this.userPlaying = userPlaying;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public void setUrlPrepared(boolean urlPrepared) {
        this.urlPrepared = urlPrepared;
    }

    public void setLowLatency(boolean lowLatency) {
        this.lowLatency = lowLatency;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * The only writer of renderMode, which getRenderMode reads back.
     */
    public void setVrSurface(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public boolean getProtocolType() {
        return protocolType;
    }
}
