/*
 * Drives a native playback engine and a local HTTP proxy to play a media URL, on top of the
 * generic player logic base class. setDataSource checks the URL and the license, picks HLS, DASH
 * or HSS handling and whether the proxy is used, and stores the URL. prepare then gives the URL
 * and saved options to the engine and starts it, and start, pause, seekTo, suspend, resume, stop
 * and release drive the engine state after that. Engine callbacks are reposted as messages and
 * come back through processEvent, which updates buffering, error, size, CC, blackout and
 * output-control state and notifies listeners. Options set through setProperties are saved in the
 * play parameters before they are applied, so restartPlayer and the prepared event can replay them
 * on a rebuilt engine, while play type 2 keeps its position in a TimeShiftTimer as a distance back
 * from the live edge.
 */
package com.huawei.playerinterface;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.huawei.MCRender.MCRenderInterface;
import com.huawei.PEPlayerInterface.PEAspectRatio;
import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PECCMulLangs;
import com.huawei.PEPlayerInterface.PECdnInfo;
import com.huawei.PEPlayerInterface.PEDataType;
import com.huawei.PEPlayerInterface.PEDisplay;
import com.huawei.PEPlayerInterface.PEError;
import com.huawei.PEPlayerInterface.PEFontStyle;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PEPlayer;
import com.huawei.PEPlayerInterface.PEPlayerListener;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.PEPlayerInterface.PEVideoFrame;
import com.huawei.PEPlayerInterface.PEVideoInfo;
import com.huawei.utils.LogValueFormatter;
import com.huawei.clientplayer.DmpListener;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.dteit.DtEit;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.parameter.PlayerPara;
import com.huawei.vr.VRPosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to the engine as both the event and monitor listener, and to TimeShiftTimer as the
 * time source through getAbsoluteTime and getPlayProgramTime.
 */
@SuppressLint("NewApi")
public class PowerPlayer extends PlayerLogic implements PEPlayerListener, TimeShiftTimer.TimeSource {
    private static final String TAG = "HAPlayer_PowerPlayer";

    /**
     * Result codes returned by parseOutputControl and acted on by handleOutputControl: play
     * normally, cap the bitrate, block output, or stop because the device is rooted.
     */
    public static final int NORMAL_PLAY = 0;

    public static final int DROP_BITRATE = 1;

    public static final int OUTPUT_BLOCKING = 3;

    public static final int DEVICE_ERROR_ROOTED = 4;

    /**
     * Keys read from the output-control JSON in parseOutputControl; each value goes through
     * Boolean.valueOf, so only the text true, in any case, counts as enabled.
     */
    private static final String HDCP = "hdcp_enabled";

    private static final String BEST_EFFPRT_ENABLE = "best_effort_enabled";

    private static final String CIT_DIGITAL_ENABLED = "cit_digital_enabled";

    /**
     * DRM settings from the DRM key, kept so applySavedParams can apply them again to a restarted
     * engine; resetSourceState and release clear them.
     */
    private DRMInfo drmInfo = null;

    /**
     * Set when the engine reports its buffer finished. While set, handleBufferUpdate reports 100
     * percent and the start routines treat buffering as done. A seek, a designated bitrate, an
     * audio switch or a reset clears it.
     */
    protected boolean bufferFinish = false;

    /**
     * Parses EIT data fetched from the proxy and decides blackout changes and internal seeks for
     * checkEitInfo; every reset replaces it with a fresh instance.
     */
    DtEit dtEit = new DtEit();

    protected PEPlayer pePlayer = null;

    /**
     * Stops prepare from running twice for one source; stop and resetSourceState clear it under
     * the same lock.
     */
    private boolean hasPrepared = false;

    /**
     * Maps each subtitle track name to its kind, 1 for a webvtt track and 2 for an smpte track.
     * getSubtitleTracks rebuilds it on every query, and insertion order keeps the engine's track
     * order.
     */
    private Map<String, Integer> subtitleIndexMap = new LinkedHashMap<String, Integer>();

    /**
     * Last buffering percentage computed by handleBufferUpdate; the start routines wait while it
     * is below 100, unless bufferFinish is set.
     */
    protected int bufferPercent = 0;

    /**
     * Keys that applyPendingParams replays from the saved parameters when the engine reports it is
     * prepared; restartPlayer fills it with the subtitle-track key.
     */
    private List<HASetParam> pendingParams = new ArrayList<HASetParam>();

    /**
     * Surface built on the render module's texture when render mode is non-negative. When it is
     * non-null, the render module must be destroyed before a new one is created, and on stop or
     * reset.
     */
    private Surface mcSurface = null;

    /**
     * Counts onTick calls so that updateDuration runs once every eleven ticks.
     */
    private int durationCheckCounter = 0;

    /**
     * True while setBlackOut has blanked the picture; setProperties then refuses every key except
     * SET_BLACK_SWITCH.
     */
    private boolean blackOut = false;

    /**
     * First VOD duration read by getDuration for the current prepare. getDuration returns it later
     * when the engine reports no duration or a non-positive one. The end of prepare and release
     * reset it to 0.
     */
    private int vodDuration = 0;

    /**
     * Set when a seek is issued. It is cleared when buffering reaches 100 percent or the buffer
     * finishes, and message 4 is then posted once to complete the seek.
     */
    private boolean seekPending = false;

    /**
     * Last positive program date seen by getPlayProgramTime, used when the engine reports none.
     */
    private long lastProgramTime = 0;

    /**
     * Last percentage posted as message 3. A value of -1 means nothing has been posted in this
     * buffering round, which also triggers the buffer trace event. seekTo, startPePlayer and
     * stopPlayer reset it so the next round reports again.
     */
    private int lastNotifiedPct = -1;

    /**
     * Registers the one listener for every callback kind and records the decode type as both
     * current and default, since resetSourceState restores the default later. It sets the context
     * and starts the logic thread before the engine and proxy are created.
     */
    public PowerPlayer(Context context, int decodeType, DmpListener listener) {
        super();

        setOnPreparingListener(listener);
        setOnPreparedListener(listener);
        setOnBufferingUpdateListener(listener);
        setOnCompletionListener(listener);
        setOnErrorListener(listener);
        setOnInfoListener(listener);
        setOnSeekListener(listener);
        setOnVideoSizeChangedListener(listener);
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI PowerPlayer init: decodeType = " + decodeType);
        playPara.setDecodeType(decodeType);
        playPara.setDefaultDecodeType(decodeType);
        setContext(context);
        startLogicThread();
        // initPePlayer returns 1 on success and -1 or -2 on failure, so the proxy's playlist limit
        // is cleared only when both the engine and the proxy were created.
        if (initPePlayer() > 0) {
            playProxy.setPlaylistSizeLimit(0);
        }
    }

    /**
     * Sets the stream kind that the seek, start and time-shift branches test; setDataSource calls
     * it with the kind parsed from the URL.
     */
    public void setNetMedia(NetMedia media) {
        this.netMedia = media;
    }

    /**
     * Creates the engine and the proxy and registers this object as the engine's bandwidth and
     * segment monitor listener. On failure it posts message 100 with code 116 after 50 ms, subcode
     * 1 for the engine and 2 for the proxy, and returns -1 or -2. On success it gives the engine
     * the proxy's module id and the proxy the session id, and returns 1.
     */
    private int initPePlayer() {
        pePlayer = new PEPlayer();
        playProxy = new PlayerProxy();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI pePlayer_Init ");
        if (pePlayer.pePlayer_Init(this, this) < 0) {
            sendDelayedMessage(100, 116, 1, null, 50);
            return -1;
        }

        pePlayer.setPEPlayerSetBWSwitchMonitorListener(this);
        pePlayer.setPEPlayerSetSegMonitorListener(this);

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI initProxy ");
        if (!playProxy.init(this)) {
            sendDelayedMessage(100, 116, 2, null, 50);
            return -2;
        }

        // restartPlayer sends the same module id again before it resets the URL.
        pePlayer.pePlayer_SetParam(258582178, Long.valueOf(playProxy.getModuleId()));
        playProxy.setSessionId(sessionId);

        return 1;
    }

    /**
     * Sets error 30001001 for an empty URL or one longer than 4095 characters, and 30001002 when
     * the trimmed URL does not start with offline, file, https or http. The length check counts
     * the untrimmed string, including surrounding spaces.
     */
    private boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setLastError(30001001L);
            return false;
        }

        if (url.length() > 4095) {
            setLastError(30001001L);
            return false;
        }

        String tmpUrl = url.trim();
        if (!tmpUrl.startsWith("offline://") && !tmpUrl.startsWith("file://") && !tmpUrl.startsWith("https://")
                && !tmpUrl.startsWith("http://")) {
            setLastError(30001002L);
            return false;
        }

        return true;
    }

    @Override
    public void setDataSource(String url) {
        // Both multi-media fields are reset here first, so setMultiMediaDataSource must set them
        // after calling this method, not before.
        playPara.setMediaSourceType(0);
        playPara.setMultiMediaInfo(null);
        PlayerLog.d(TAG, "InstanceId:" + instanceId + "  setDataSource:" + url);
        // A rejected URL posts message 100 with code 2 and leaves the earlier URL and stream kind
        // as they were; isValidUrl has already set the last error.
        if (!isValidUrl(url)) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setDataSource() : path is empty:" + url);
            sendMessage(100, 2, 0, null);
            return;
        }

        // A non-zero license result is posted with code 200001 and also stored as the last error,
        // and nothing is applied.
        int licenseErrorcode = DmpBase.cloudLicenseGet();
        if (licenseErrorcode != 0) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setDataSource() : license is INVALID");
            sendMessage(100, 200001, 0, null);
            setLastError((long) licenseErrorcode);
            return;
        }

        // Offline sources turn off merged init-segment download through the normal property path,
        // which also saves the value so it is replayed later.
        if (url.startsWith("offline://")) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " ,offline SET_SIDXBOX_INIT_SEGEMENT_MERGE_DOWNLOAD is 0");
            setProperties(HASetParam.SET_SIDXBOX_INIT_SEGEMENT_MERGE_DOWNLOAD, 0);
        }

        // The parsed URL type sets the stream kind and the progress flag that prepare reads to
        // choose the proxy path. Types 101 (HSS), 102 (DASH) and any unknown type get flag 1. Type
        // 105 is played as HLS with flag 0, which makes prepare give the URL straight to the
        // engine.
        switch (DmpFactory.parserUrl(url)) {
            case 101:
                setNetMedia(NetMedia.HSS);
                setProgress(1);
                break;
            case 102:
                setNetMedia(NetMedia.DASH);
                setProgress(1);
                break;
            case 105:
                setNetMedia(NetMedia.HLS);
                setProgress(0);
                break;
            default:
                setNetMedia(NetMedia.HLS);
                setProgress(1);
                break;
        }

        // DASH and HSS URLs are rewritten by resolveUrl using the play and protocol types; HLS
        // URLs are used as given.
        switch (netMedia) {
            case DASH:
            case HSS: {
                applyDataSource(resolveUrl(url, playPara.getPlayType(), playPara.getProtocolType()));
                break;
            }
            default:
                applyDataSource(url);
                break;
        }
        // The engine gets the current decode type only after the URL has been stored.
        pePlayer.setPEPara(playPara.getDecodeType());
    }

    /**
     * Does nothing after release. Otherwise it stores the trimmed URL as not yet prepared, points
     * the engine at the app's native library directory for plugins, turns on adaptive performance
     * and applies the proxy's bitrate filter.
     */
    public void applyDataSource(final String url) {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " setDataSource()")) {
            return;
        }
        final String realUrl = url.trim();
        playPara.setUrlPrepared(false);
        String pluginPath = getContext().getApplicationInfo().dataDir + "/lib/";
        pePlayer.pePlayer_SetParam(442045340, pluginPath);
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setDataSource() plugin path " + pluginPath + " playrul: "
                + realUrl);
        playPara.setUrl(realUrl);
        // Goes through setProperties, so the value is also saved and replayed on restart.
        setProperties(HASetParam.PERFORMANCE_ADAPTIVE, 1);

        playProxy.applyBitrateFilter();
    }

    /**
     * Checks the JSON, then sets the proxy's multi-media URL as the data source, and only after
     * that records source type 1 and the JSON, because setDataSource clears both; prepare later
     * gives the JSON to the proxy. A rejected JSON posts message 100 with code 2 and returns -1;
     * otherwise it returns 0.
     */
    @Override
    public int setMultiMediaDataSource(String mediasJsonStr) {
        if (!isValidMediaJson(mediasJsonStr)) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setMultiMediaDataSource() : mediasJsonStr is INVALID  "
                    + mediasJsonStr);
            sendMessage(100, 2, 0, null);
            return -1;
        }
        PlayerLog.i(TAG, " setMultiMediaDataSource() :" + mediasJsonStr);
        setDataSource(playProxy.getMultiMediaUrl());
        playPara.setMediaSourceType(1);
        playPara.setMultiMediaInfo(mediasJsonStr);
        return 0;
    }

    /**
     * Accepts only an object whose videoAssets array is non-empty and where every asset has an
     * http or https url of at most 2048 characters and a bandwidth that is digits only and
     * positive. Bad JSON or a missing key throws, is logged and gives false. For example a
     * bandwidth of 800000 passes, -5 fails the digit check and 0 fails the positive check.
     */
    private boolean isValidMediaJson(String jsonStr) {
        boolean isValid = false;
        if (!(TextUtils.isEmpty(jsonStr))) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray videoAssets = jsonObject.getJSONArray("videoAssets");
                if (videoAssets == null || videoAssets.length() == 0) {
                    return false;
                }
                for (int i = 0; i < videoAssets.length(); i++) {
                    JSONObject videoAsset = videoAssets.getJSONObject(i);
                    String singleUrl = videoAsset.getString("url");
                    int bandWidth = videoAsset.getInt("bandwidth");
                    if (!TextUtils.isDigitsOnly(videoAsset.getString("bandwidth")) || bandWidth <= 0
                            || 2048 < singleUrl.length()) {
                        return false;
                    }
                    if (!((singleUrl.startsWith("http://")) || (singleUrl.startsWith("https://")))) {
                        return false;
                    }
                }
                isValid = true;
            } catch (Exception e) {
                PlayerLog.e(TAG, e);
            }
        }
        return isValid;

    }

    /**
     * Stores the surface and the target rectangle, then refreshSurface gives the surface to the
     * engine, through the render module when it is enabled, and redraws at the rectangle's size.
     */
    @Override
    public void setSurfaceSize(Surface surface, Rect size) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId + " setSurfaceSize()");
        setSurface(surface);
        displayRect = size;
        refreshSurface();
    }

    /**
     * Only logs; surfaces reach the engine through setSurfaceSize.
     */
    @Override
    public void setDisplay(SurfaceView sh) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId + " setDisplay(),should not be involk ");
    }

    /**
     * Answers each key from the engine, the proxy, the play parameters or a locally built value,
     * hands the other keys to the base class, and logs every result. It returns null after
     * release. Keys in the first group are read straight from the engine under the key's own
     * engine id.
     */
    @Override
    public Object getProperties(HAGetParam type) {
        Object ret = null;
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " getProperties():" + type)) {
            return ret;
        }
        switch (type) {
            case BUFFER_LENTH:
            case PLAY_BITRATE:
            case AUDIO_TRACK_INFO:
            case VIDOE_FPS:
            case I_FRAME_NUM:
            case VIDEO_DROPPED_FRAMES:
            case VIDEO_INFO_FPS:
            case SMPTE_SWITCH_STATUS:
            case CC_PRESENT_CCID:
            case PRESENT_AUDIO:
            case PLAYING_ABSOLUTE_TIME:
            case CC_SWITCH:
            case DOLBY_DAA_END_POINT:
            case DOLBY_DAA_DAP_ONOFF:
            case DOLBY_DAA_DIALOG_ENHANCEMENT:
            case GET_QP_FOR_UVMOS:
            case GET_PLAYING_TIME:
                ret = pePlayer.pePlayer_GetInfo(type.getPeKey());
                break;
            case PRESENT_SUBTITLE:
                ret = getCurrentSubtitle();
                break;
            case SUBTITLES_TRACK_INFO:
                ret = getSubtitleTracks();
                break;

            // The SMPTE id and data keys answer an empty string and an empty array here, whatever
            // the engine holds.
            case SMPTE_PRESENT_ID:
                ret = "";
                break;

            case SMPTE_SUBTITLE_DATA:
                ret = new String[0];
                break;

            // Returns the closed-caption language names in the engine's order with repeats
            // dropped, or null when the engine has no CC data.
            case CC_SUBTITLE_DATA: {
                PECCMulLangs peCCMulLangs = (PECCMulLangs) pePlayer.pePlayer_GetInfo(288675286);
                if (peCCMulLangs != null) {
                    Map<String, Integer> subtitleIndexMap = buildCcLanguageMap(peCCMulLangs);
                    ArrayList<String> subtitleTracks = new ArrayList<>(subtitleIndexMap.keySet());
                    ret = subtitleTracks;
                }
                break;
            }
            // Returns -1 while the engine has no video info.
            case REAL_TIME_BITRATE: {
                PEVideoInfo vinfo = (PEVideoInfo) pePlayer.pePlayer_GetInfo(541951001);
                if (null != vinfo) {
                    ret = vinfo.getBitrate();
                } else {
                    ret = -1;
                }
                break;
            }

            case MEDIA_CODEC_TYPE: {
                PEVideoInfo info = (PEVideoInfo) pePlayer.pePlayer_GetInfo(541951001);
                if (info != null) {
                    ret = info.getVmosCodecType();
                }
                break;
            }

            case PLAYER_VERSION:
                ret = PEPlayer.pePlayer_GetVersion();
                break;

            case MEDIA_BITRATES:
                ret = playProxy.getBitrates();
                break;

            case DOWNLOAD_SPEED:
                ret = (int) playProxy.getDownloadSpeed();
                break;

            case DOWNLOADED_SIZE:
            case PLAYER_RECEIVED_BYTE_NUMBER:
                ret = playProxy.getDownloadedSize();
                break;

            case PRESENT_STATE:
                ret = pePlayer.pePlayer_GetState();
                break;

            case BITRATE_NUMBER:
                ret = playProxy.getBitrates().length;
                break;

            case ORIGINAL_URL:
                ret = playPara.getUrl();
                break;

            case FINAL_URL:
                ret = playProxy.getFinalUrl();
                break;

            case PLAY_TYPE:
                ret = playPara.getPlayType();
                break;

            // Turns the engine's present bitrate into its index in the proxy's bitrate list. With
            // bitrates 500000, 1000000 and 2000000 and a present bitrate of 1000000, the answer is
            // 1. It stays 0 when the engine reports nothing or the bitrate is not in the list.
            case BITRATE_IDENTIFIER:
                Integer pePresentBitrate = (Integer) pePlayer.pePlayer_GetInfo(442118945);
                ret = 0;
                if (pePresentBitrate != null) {
                    int[] arrays = playProxy.getBitrates();
                    for (int i = 0; i < arrays.length; i++) {
                        if (arrays[i] == pePresentBitrate) {
                            ret = i;
                            break;
                        }
                    }
                }
                break;

            case PLAYER_CHUNCK_SOURCE_IP:
                ret = playProxy.getChunkSourceIp();
                break;

            case PLAYER_CHUNCK_SOURCE_PORT:
                ret = playProxy.getChunkSourcePort();
                break;

            case PLAYER_CHUNCK_SOURCE_HOST:
                ret = playProxy.getChunkSourceHost();
                break;

            case MEDIA_PLAYING_STATUS:
                ret = playPara.isUserPlaying();
                break;

            case LAST_ERROR:
                ret = getErrorCode();
                break;

            case FIRST_PACKAGE_TIME:
                ret = playProxy.getFirstPackageTime();
                break;

            // A frame is fetched only under software decoding; with any other decode type the
            // result stays null.
            case GET_VIDEO_FRAM:
                PEVideoFrame frameObject = null;
                if (playPara.getDecodeType() == SOFTWARE_DECODE) {
                    frameObject = (PEVideoFrame) pePlayer.pePlayer_GetData(PEDataType.PE_DATA_TYPE_VIDEO_FRAME);
                }
                if (frameObject != null) {
                    ret = createFrameBitmap("/sdcard/dmp_video.jpg", frameObject);
                }
                break;

            case GET_CURRENT_DECODETYPE:
                ret = playPara.getDecodeType();
                break;

            case GET_PLAY_SESSIONID:
                ret = sessionId;
                break;

            default:
                ret = super.getProperties(type);
                break;
        }

        PlayerLog.d(TAG, "InstanceId:" + instanceId + " getProperties:" + type + "  value:"
                + LogValueFormatter.format(ret));
        return ret;
    }

    /**
     * Builds an ARGB_8888 bitmap of the frame's width and height from the converted pixel array.
     */
    public Bitmap createFrameBitmap(String filePath, PEVideoFrame frameObject) {
        return Bitmap.createBitmap(convertYUV420_NV21toARGB8888(frameObject.getPixel(),
                frameObject.getWidth(), frameObject.getHeight()), frameObject.getWidth(),
                frameObject.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * Converts a planar 4:2:0 frame to packed ARGB. The first width*height bytes are luma,
     * followed by a quarter-size plane read as U and then another read as V. Each loop step covers
     * a 2x2 block that shares one U and one V sample, and k moves through the chroma planes one
     * sample per block. The data must hold at least width*height*3/2 bytes.
     */
    public static int[] convertYUV420_NV21toARGB8888(byte[] data, int width, int height) {
        int size = width * height;
        int offset = size;
        int[] pixels = new int[size];
        int u, v, y1, y2, y3, y4;

        // i moves two columns per block and skips the second row after the last block of a row
        // pair. With width 4 and height 2 (size 8): i=0 fills pixels 0, 1, 4 and 5. i=2 fills 2,
        // 3, 6 and 7, and since 2+2 is a multiple of 4, i jumps by 4 to 6. The next increment ends
        // the loop at 8.
        for (int i = 0, k = 0; i < size; i += 2, k++) {
            y1 = data[i] & 0xff;
            y2 = data[i + 1] & 0xff;
            y3 = data[width + i] & 0xff;
            y4 = data[width + i + 1] & 0xff;

            u = data[offset + k] & 0xff;
            v = data[offset + k + size / 4] & 0xff;
            // Chroma samples are shifted to centre on zero before conversion.
            u = u - 128;
            v = v - 128;

            pixels[i] = convertYUVtoARGB(y1, u, v);
            pixels[i + 1] = convertYUVtoARGB(y2, u, v);
            pixels[width + i] = convertYUVtoARGB(y3, u, v);
            pixels[width + i + 1] = convertYUVtoARGB(y4, u, v);

            if (i != 0 && (i + 2) % width == 0)
                i += width;
        }

        return pixels;
    }

    /**
     * Applies fixed coefficients to a luma value and centred chroma, clamps each channel to 0..255
     * and packs the result with alpha 255. For example y=128, u=0, v=0 gives grey 0xFF808080.
     */
    private static int convertYUVtoARGB(int y, int u, int v) {
        int r, g, b;

        r = y + (int) (1.402f * v);
        g = y - (int) (0.344f * u + 0.714f * v);
        b = y + (int) (1.772f * u);
        r = r > 255 ? 255 : r < 0 ? 0 : r;
        g = g > 255 ? 255 : g < 0 ? 0 : g;
        b = b > 255 ? 255 : b < 0 ? 0 : b;
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * Public entry for options. It returns -1 after release or for a null key. While blacked out,
     * any key except SET_BLACK_SWITCH returns 803 and is not saved. The value's class must equal
     * the key's declared value type exactly, so a null value, or an Integer for a Long key,
     * returns -1. Accepted values go to setParam, and its result is returned.
     */
    @Override
    public int setProperties(HASetParam type, Object value) {
        int ret = -1;
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setProperties");
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " setProperties():" + type + " value:" + value)) {
            return ret;
        }

        if (null == type) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setProperties() : key is null ");
            return ret;
        }

        if (blackOut && type != HASetParam.SET_BLACK_SWITCH) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " setProperties unExcute: status: BlackOut");
            return 803;
        }

        PlayerLog.d(TAG, "InstanceId:" + instanceId + "  setProperties() : key = " + type + ",value is :" + value);

        Class correctType = type.getValueType();

        if (null == value || !value.getClass().equals(correctType)) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setProperties() ->type:" + type + "  value is not "
                    + correctType.getName());
            return ret;
        }

        ret = setParam(type, value);
        return ret;
    }

    /**
     * Saves every value in the play parameters before acting on it, which lets prepare,
     * applySavedParams and applyPendingParams replay options after a restart. Keys not listed fall
     * through to the base class. Handled keys return 0 unless their case returns its own result.
     * Values are cast without checks here, so callers other than setProperties must pass the key's
     * value type.
     */
    @Override
    public int setParam(HASetParam type, Object value) {
        if (null == type) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  setProperties() : key is null transform error ");
            return -1;
        }
        int ret = 0;
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setPropertiesOnly key:" + type + " value:" + value);
        playPara.saveParam(type, value);
        switch (type) {
            case PERFORMANCE_ADAPTIVE:
            case HTTP_MONITOR:
            case SEGMENT_MONITOR:
            case BWSWITCH_MONITOR:
            case NETWORK_SUSPEND:
            case SET_LOCALCACHE:
            case SET_LOCALCACHE_PARAM:
            case SET_LOCALCACHE_THREAD_NUM:
            case SET_AUDIO_FADE_OUT:
            case SET_LOG_OUTPUT_DIR:
            case SET_LOG_LEVEL:
            case SET_VOLUME:
            case SET_VIDEO_SCALING:

            case SET_DOLBY_DAA_END_POINT:
            case SET_DOLBY_DAA_DAP_ONOFF:
            case SET_DOLBY_DAA_DIALOG_ENHANCEMENT:
            case SET_BUFFERING_SIZE_LIMIT:
            case MAX_PLAYER_BITRATE:
            case MIN_PLAYER_BITRATE:
            case SET_QP_FOR_UVMOS_ENABLE:
            // These keys go to the engine unchanged under their own engine ids. The max and min
            // player bitrates also record a bitrate-range trace, with -1 for the bound that does
            // not change.
            case DEFAULT_BITRATE: {
                if (type == HASetParam.MAX_PLAYER_BITRATE) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_BITRATE_RANGE, new Object[]{value, -1});
                }
                if (type == HASetParam.MIN_PLAYER_BITRATE) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_BITRATE_RANGE, new Object[]{-1, value});
                }
                pePlayer.pePlayer_SetParam(type.getPeKey(), value);
                break;
            }
            case SET_THREE_TCP_THREADS:
                playProxy.setThreeTcpThreads((Integer) value);
                break;

            case SET_THREE_TCP_SLICE_SIZE:
                playProxy.setThreeTcpSliceSize((Integer) value);
                break;

            // A value of 0 is traced as a smooth switch with 0 before the mode is passed to the
            // engine.
            case SWITCH_BANDWIDTH_MODE: {
                if (0 == (Integer) value) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_SMOOTH_SWITCH_BANDWIDTH, new Object[]{0});
                }
                pePlayer.pePlayer_SetParam(type.getPeKey(), value);
                break;
            }
            // Both the EIT parser and the engine receive the video type.
            case VIDEO_TYPE:
                dtEit.setVideoType((Integer) value);
                if (value instanceof Integer) {
                    int liveTvEncodeType = (Integer) value;
                    pePlayer.pePlayer_SetParam(389592986, liveTvEncodeType);
                }
                break;

            // Only Double values are applied; any other value is saved but ignored.
            case SET_PLAY_SPEED:
                if (value instanceof Double) {
                    Double speed = (Double) value;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " PE_CONFIG_SET_PLAY_SPEED:" + speed);
                    pePlayer.pePlayer_SetParam(188848606, speed);
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_PLAY_SPEED, new Object[]{speed});
                }
                break;

            // Low latency is recorded as on for any positive mode, and prepare later gives the
            // saved mode to the proxy.
            case SET_LOW_LATENCY_CONTENT:
                if (value instanceof Integer) {
                    int lltMode = (Integer) value;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " PE_CONFIG_SET_LLT:" + lltMode);
                    playPara.setLowLatency(lltMode > 0);
                    pePlayer.pePlayer_SetParam(374989645, lltMode);
                }
                break;

            case SET_AAC_MAX_OUT_CHANNEL:
                if (value instanceof Integer) {
                    int argAacMaxOutputChannel = (Integer) value;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " PE_CONFIG_SET_AAC_MAX_OUT_CHANNEL:"
                            + argAacMaxOutputChannel);
                    pePlayer.pePlayer_SetParam(190683021, argAacMaxOutputChannel);
                }
                break;

            // Sets the stored duration directly; play type 2 position and seek arithmetic count
            // back from it.
            case TSTV_LENGTH:
                playPara.setMediaDuration((Integer) value);
                break;

            // Proxy-side bitrate bounds, traced the same way as the engine bounds above.
            case MAX_BITRATE:
                playProxy.setMaxBitrate((Integer) value);
                tracer.traceEvent(TraceEventType.TRACE_EVENT_BITRATE_RANGE, new Object[]{value, -1});
                break;

            case MIN_BITRATE:
                playProxy.setMinBitrate((Integer) value);
                tracer.traceEvent(TraceEventType.TRACE_EVENT_BITRATE_RANGE, new Object[]{-1, value});
                break;

            // The DRM object is kept so applySavedParams can apply it again after a restart.
            case DRM: {
                drmInfo = (DRMInfo) value;
                drmInfo.setDRMInfo(pePlayer);
            }
            break;

            case SCALE_MODE:

                applyScaleMode((Integer) value);
                break;

            // Message 1102 is posted first, whatever the value. A non-zero Integer fixes the
            // engine at that bitrate and clears bufferFinish so the next buffering round is
            // reported; 0 releases the fixed choice. Either way the saved smooth switch is
            // dropped, so a restart does not apply both.
            case DESIGNATED_BITRATE:
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " #&#DESIGNATED_BITRATE");
                sendInfoMessage(1102, 0, null);
                if (value instanceof Integer) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_SWITCH_BANDWIDTH, null);
                    if (0 != (Integer) value) {
                        bufferFinish = false;
                        pePlayer.pePlayer_SetParam(210073166, 1);
                        pePlayer.pePlayer_Switch(204309409, value);

                        if ((playPara.getPlayType() == 2) && pePlayer.pePlayer_GetState() == 5) {
                            PlayerLog.d(TAG, "InstanceId:" + instanceId
                                    + " switch bitrate  when pause tstv ,so do not send 0% !!!");
                        }
                    } else {
                        pePlayer.pePlayer_SetParam(210073166, 0);
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " switch bitrate value is :" + value);
                    }
                    playPara.removeSavedParam(HASetParam.SWITCH_BANDWIDTH_SMOOTH);
                }
                break;

            // Switches smoothly to the given bitrate and drops any saved designated bitrate, the
            // reverse of the case above.
            case SWITCH_BANDWIDTH_SMOOTH:
                if (value instanceof Integer) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_SMOOTH_SWITCH_BANDWIDTH, new Object[]{value});
                    int designateBitrate = (Integer) value;
                    pePlayer.pePlayer_Switch(210098066, designateBitrate);
                    playPara.removeSavedParam(HASetParam.DESIGNATED_BITRATE);
                }
                break;

            // A non-empty track name is traced together with the present audio track, clears
            // bufferFinish and switches. An empty name is saved but not applied.
            case SWITCH_AUDIO_TRACK:
                if (((String) value).length() > 0) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_SWITCH_AUDIO,
                            new Object[]{getProperties(HAGetParam.PRESENT_AUDIO), value});
                    bufferFinish = false;
                    switchAudioTrack(value);
                }
                if ((playPara.getPlayType() == 2) && pePlayer.pePlayer_GetState() == 5) {
                    PlayerLog.d(TAG, "InstanceId:" + instanceId
                            + " switch bitrate  when pause tstv ,so do not send 0% !!!");
                }
                break;

            // The trace records the present subtitle before the switch; switchSubtitle treats an
            // empty name as turning subtitles off.
            case SWITCH_SUBTITLES_TRACK:
                tracer.traceEvent(TraceEventType.TRACE_EVENT_SWITCH_SBUTITLE,
                        new Object[]{getProperties(HAGetParam.PRESENT_SUBTITLE), value});
                switchSubtitle((String) value);
                break;

            // Turning CC off also clears the chosen CC language. The CC data event then passes an
            // empty name to setCcSubtitle, which ignores it.
            case SET_CC_ONOFF: {
                int ccEnable = (Integer) value;
                pePlayer.pePlayer_SetParam(490595149, ccEnable);
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " set CC ON:" + ccEnable);
                if (ccEnable == 0) {
                    playPara.setCcLanguage("");
                }
                break;
            }
            // The UTC offset goes to the engine as a time-zone setting for DASH and to the proxy
            // for other media; the Long is narrowed to int.
            case TIME_DIFF_UTC:
                Long timeDiff = (Long) value;
                if (netMedia == NetMedia.DASH) {
                    setTimeZoneSecond(timeDiff.intValue());
                } else {
                    setProxyParam(timeDiff.intValue());
                }

                break;

            // Changes the progress flag that prepare checks to choose the proxy path.
            case PROXY_ON:
                setProgress((Integer) value);
                break;

            // The history point also becomes the play position, so getPlayerPosition reports it
            // before the engine does; prepare uses it up and resets it to -1.
            case HISTORY_PLAY_POINT:
                playPara.setHistoryPlayPoint((Integer) value);
                playPara.setPlayPosition((Integer) value);
                break;

            // An empty language is saved but not sent. A non-empty one is stored so
            // applySavedParams can send it to a restarted engine.
            case AUDIO_PREFER_LANG:
                String language = (String) value;
                if (language.length() > 0) {
                    pePlayer.pePlayer_SetParam(238880145, language);
                    playPara.setAudioLanguage(language);
                }
                break;

            case TEXT_PREFER_LANG:
                language = (String) value;
                if (language.length() > 0) {
                    pePlayer.pePlayer_SetParam(238880606, language);
                    playPara.setTextLanguage(language);
                }
                break;

            // A non-empty value is wrapped in a JSON config by applyBufferParams.
            case SET_PLAY_BUFFER_PARA:
                String bufferPara = (String) value;
                if (bufferPara.length() > 0) {
                    applyBufferParams(bufferPara);
                }

                break;

            case SET_SIDXBOX_INIT_SEGEMENT_MERGE_DOWNLOAD:
                if (value instanceof Integer) {
                    int enable = (Integer) value;
                    pePlayer.pePlayer_SetParam(391713686, enable);
                }
                break;

            // The sign picks the trick mode and the magnitude is the speed. For example -2.0 sends
            // 2.0 under the second mode id, and 1.5 sends 1.5 under the first.
            case PLAY_RATE:
                Double speed = Math.abs((Double) value);

                int mode = (((Double) value >= 0.0) ? 510751772 : 510752545);
                pePlayer.pePlayer_Switch(mode, speed);
                PlayerLog.i(TAG, "InstanceId:" + instanceId + "  setProperties() ->SWITCH_TRICK_MODE_REWIND:" + value);
                break;

            // Nothing is sent when no font style can be loaded from the path.
            case SUBTITLE_FONT_FILE_PATH:
                PEFontStyle style = playPara.loadFontStyle((String) value);
                if (style != null) {
                    pePlayer.pePlayer_SetParam(490837534, style);
                }
                break;

            // These keys are only saved; no engine or proxy call is made for them.
            case SET_SMPTE_LANGUAGE:
            case SWITCH_SMPTE_SUBTITLE:
            case SET_VR_ASPECT:
            case SET_SUBSCRIBE_ID:
            case SET_CONTENT_CODE:
            case SET_CONTENT_NAME:
            case SET_PHYSICAL_DEVICE_ID:
                break;

            case SET_CC_SUBITITLE:
                setCcSubtitle((String) value);
                break;

            // Returns 803 or 804 when the blackout state changes, and -1 otherwise.
            case SET_BLACK_SWITCH:
                return setBlackOut((Integer) value);

            // A ratio such as 1.78F becomes mode 2 with height 100 and width 178. The product is
            // truncated, so 1.777F gives 177.
            case ASPECT_RATIO_USER:
                return setVideoAspectRatio(2, 100, (int) ((Float) value * 100.0F));
            // The new URL replaces the stored one and is sent to the engine under a separate id,
            // not through pePlayer_SetUrl.
            case NETWORK_RESUME:
                playPara.setUrl((String) value);
                pePlayer.pePlayer_SetParam(406710045, playPara.getUrl());
                break;

            // Clears the proxy's playlist limit and gives the value to the engine instead.
            case HLS_LIVE_PLAYLIST_SIZE_LIMIT:

                playProxy.setPlaylistSizeLimit(0);
                pePlayer.pePlayer_SetParam(376006110, value);

                break;

            // The visualisation renderer is selected by name before the value is passed.
            case SET_VISUALIZATION: {
                pePlayer.pePlayer_SetParam(540639959, "PEVISUAL");
                pePlayer.pePlayer_SetParam(541972438, value);
                break;
            }

            case SET_BUFFERING_TIME: {
                pePlayer.pePlayer_SetParam(490595102, value);
                break;
            }
            case SET_PE_SELECT: {
                String selectParam = (String) value;
                pePlayer.pePlayer_Select(selectParam);
                break;
            }
            case SET_HTTP_LONG_CONNECTION:
                playProxy.setHttpLongConnection((Integer) value);
                break;
            case SET_COOKIE:
                playProxy.setCookie((String) value);
                break;
            case SET_USER_AGENT:
                playProxy.setUserAgent((String) value);
                break;
            case SET_CLOSE_IPV6:
                playProxy.setCloseIpv6((Integer) value);
                break;
            case SET_X_ONLINE:
                playProxy.setXOnline((String) value);
                break;
            case USE_VR_SURFACE:
                playPara.setVrSurface((Integer) value);
                break;
            // A non-empty rotation matrix from the position is used as it is; otherwise the x and
            // y increments rotate the view.
            case SET_VR_ROTATE: {
                VRPosition position = (VRPosition) value;
                float[] euler = position.getMatrixData();
                if (euler != null && euler.length > 0) {
                    MCRenderInterface.setRotateMatrix(euler);
                } else {
                    MCRenderInterface.setRotate(position.getxIncrease(), position.getyIncrease());
                }
                break;
            }
            case SET_CDN_DISASTER_RECOVERY: {
                playProxy.setCdnDisasterRecovery((Integer) value);
                break;
            }

            case SET_NO_CACHE: {
                playProxy.setNoCache((Integer) value);
                break;
            }

            // Redraws at the given rectangle, which also becomes the stored display rectangle.
            case SET_SURFACE_SIZE:
                redrawSurface((Rect) value);
                break;

            // 1 stops requesting the stream and 0 resumes the download; any other value does
            // nothing.
            case STOP_REQUEST_STREAM:
                if (((Integer) value) == 1) {
                    playProxy.stopRequestStream();
                } else if (((Integer) value) == 0) {
                    playProxy.resumeDownload();
                }
                break;
            // Keys not handled here return the base class result and skip the end log.
            default:
                return super.setProperties(type, value);
        }
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setPropertiesOnly end key:" + type + " value:" + value);
        return ret;
    }

    /**
     * Wraps the value in a JSON config keyed by play type and passes it to the shared config.
     * Types 1 and 2 use the live key and all other types the VOD key. For example a value of 2000
     * on play type 0 gives {"INITIIAL_BUFFER_START_UP_PARA": { "INITIIAL_BUFFER_VOD":"2000"}}.
     */
    private void applyBufferParams(String bufferPara) {
        String jsonPara;
        switch (playPara.getPlayType()) {
            case 1:
            case 2:
                jsonPara = "{\"INITIIAL_BUFFER_START_UP_PARA\": { \"INITIIAL_BUFFER_LIVE_TV\":\"" + bufferPara + "\"}}";
                break;
            default:
                jsonPara = "{\"INITIIAL_BUFFER_START_UP_PARA\": { \"INITIIAL_BUFFER_VOD\":\"" + bufferPara + "\"}}";
                break;
        }

        if (jsonPara.length() > 0) {
            PlayerLog.i(TAG, "setAlgPara:" + jsonPara);
            DmpBase.setJsonConfig(jsonPara);
        }
    }

    /**
     * An empty name turns off both webvtt and smpte subtitles. Otherwise the track list is
     * reloaded, the name's kind turns on that subtitle engine and turns off the other, and the
     * text language is stored. A name the engine does not list changes nothing, including the
     * stored language.
     */
    private void switchSubtitle(String selectedTrack) {
        if (TextUtils.isEmpty(selectedTrack)) {
            pePlayer.pePlayer_Switch(494716828, "");
            pePlayer.pePlayer_SetParam(492677017, 0);
            return;
        }

        getSubtitleTracks();
        if (subtitleIndexMap.containsKey(selectedTrack)) {
            Integer subtitleType = subtitleIndexMap.get(selectedTrack);
            // 1: webvtt track, 2: smpte track
            if (subtitleType == 1) {
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " switch to webvtt:" + selectedTrack);
                pePlayer.pePlayer_Switch(494716828, selectedTrack);
                pePlayer.pePlayer_SetParam(492677017, 0);
            } else if (subtitleType == 2) {
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " switch to smpte:" + selectedTrack);
                pePlayer.pePlayer_SetParam(492677017, 1);
                pePlayer.pePlayer_SetParam(492677014, selectedTrack);
                pePlayer.pePlayer_Switch(494716828, "");
            }
            playPara.setTextLanguage(selectedTrack);
        }
    }

    /**
     * Rebuilds subtitleIndexMap from the engine's webvtt list and then its smpte list, and returns
     * the names in that order; either list may be missing. A name found in both lists keeps kind
     * 1, so switchSubtitle treats it as webvtt.
     */
    private String[] getSubtitleTracks() {
        String[] webvttArray = (String[]) pePlayer.pePlayer_GetInfo(494716318);
        String[] smpteArray = (String[]) pePlayer.pePlayer_GetInfo(292910742);
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " webvttArray:" + LogValueFormatter.format(webvttArray));
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " smpteArray:" + LogValueFormatter.format(smpteArray));
        subtitleIndexMap.clear();
        if (webvttArray != null) {
            for (int i = 0; i < webvttArray.length; i++) {
                if (!subtitleIndexMap.containsKey(webvttArray[i])) {
                    subtitleIndexMap.put(webvttArray[i], 1);
                }
            }
        }

        if (smpteArray != null) {
            for (int i = 0; i < smpteArray.length; i++) {
                if (!subtitleIndexMap.containsKey(smpteArray[i])) {
                    subtitleIndexMap.put(smpteArray[i], 2);
                }
            }
        }

        return subtitleIndexMap.keySet().toArray(new String[subtitleIndexMap.size()]);
    }

    /**
     * Returns the present webvtt subtitle when it is non-empty, else the smpte one, which may be
     * null.
     */
    private String getCurrentSubtitle() {
        String subtitle = null;
        subtitle = (String) pePlayer.pePlayer_GetInfo(442120030);
        if (!TextUtils.isEmpty(subtitle)) {
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " getCurrentSubtitle webvttSubtitle:" + subtitle);
            return subtitle;
        }

        subtitle = (String) pePlayer.pePlayer_GetInfo(292910733);
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " getCurrentSubtitle smpteSubtitle:" + subtitle);
        return subtitle;
    }

    /**
     * Switches audio in the engine and records the language; applySavedParams sends that language
     * to a restarted engine.
     */
    protected void switchAudioTrack(Object value) {
        pePlayer.pePlayer_Switch(192735132, value);
        playPara.setAudioLanguage((String) value);
    }

    /**
     * Maps each CC language name to its engine sequence number in the engine's order, keeping the
     * first sequence for a repeated name. The name and sequence arrays must each hold at least
     * getAmount entries.
     */
    private Map<String, Integer> buildCcLanguageMap(PECCMulLangs peCCMulLangs) {
        Map<String, Integer> ccIndexMap = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < peCCMulLangs.getAmount(); i++) {
            String ccLang = peCCMulLangs.getName()[i];
            int ccLangSeq = peCCMulLangs.getSeq()[i];
            if (!ccIndexMap.containsKey(ccLang)) {
                ccIndexMap.put(ccLang, ccLangSeq);
            }
        }
        return ccIndexMap;
    }

    /**
     * Runs once per source under the object lock, and hasPrepared blocks repeat calls until stop
     * or a reset. It opens the trace, gives the engine the session id, sends the URL by the proxy
     * path or the direct path, applies any history point and starts the engine. A failure posts
     * message 100 and returns with hasPrepared still set.
     */
    @Override
    public void prepare() {
        synchronized (this) {
            if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " prepare()")) {
                return;
            }

            if (hasPrepared) {
                PlayerLog.e(TAG, "InstanceId:" + instanceId + " prepare hasPrepared ,just return");
                return;
            }

            hasPrepared = true;
            // The trace opens before any failure check, so failed prepares are traced too.
            tracer.traceEvent(TraceEventType.TRACE_EVENT_TYPE_BEGIN, null);
            pePlayer.pePlayer_SetParam(490591438, sessionId);

            // Play type 2 gets a TimeShiftTimer started now. Its relative time is how far playback
            // sits behind the live edge, and getPlayerPosition converts that distance into a
            // position.
            if (playPara.getPlayType() == 2) {
                timeShiftTimer = new TimeShiftTimer(playPara.getPlayType(), this);
                timeShiftTimer.setStartTime(System.currentTimeMillis());
            }

            // Progress flag 1 selects the proxy path; setDataSource sets it for every URL type
            // except 105. The proxy library must be loaded, otherwise message 100 with code 116
            // and subcode 2 is posted.
            if (getProgress() == 1) {
                if (!playProxy.isEppLoaded()) {
                    PlayerLog.e(TAG, "InstanceId:" + instanceId + " prepare fail playProxy load(false)");
                    sendMessage(100, 116, 2, null);
                    return;
                }
                playProxy.startProxy();
                // A multi-media source gives the proxy the JSON that was checked in
                // setMultiMediaDataSource.
                if (playPara.getMediaSourceType() == 1) {
                    playProxy.setMultiMediaInfo(playPara.getMultiMediaInfo());
                    PlayerLog.i(TAG, "InstanceId:" + instanceId + " playProxy setMultiMediaInfo"
                            + playPara.getMultiMediaInfo());
                }

                // Proxy connection options saved before prepare are replayed now that the proxy is
                // running.
                HASetParam[] setKeys = new HASetParam[] { HASetParam.SET_HTTP_LONG_CONNECTION,
                        HASetParam.SET_THREE_TCP_THREADS, HASetParam.SET_THREE_TCP_SLICE_SIZE,

                };
                for (HASetParam hasetKey : setKeys) {
                    if (playPara.getSavedParam(hasetKey) != null) {
                        setProperties(hasetKey, playPara.getSavedParam(hasetKey));
                    }
                }

                if (playPara.getSavedParam(HASetParam.SET_LOW_LATENCY_CONTENT) != null) {
                    playProxy.setLowLatency((Integer) playPara.getSavedParam(HASetParam.SET_LOW_LATENCY_CONTENT));
                }

                // The proxy learns the play type before the engine gets the URL.
                playProxy.setPlayType(playPara.getPlayType());
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI  pePlayer_SetUrl" + playPara.getUrl());
                int ret = pePlayer.pePlayer_SetUrl(playPara.getUrl());
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI  pePlayer_SetUrl result:" + ret);
                // On the proxy path a result of -2 is posted as code 116 with subcode 1 and any
                // other non-zero result as code 2; the direct path below checks only -2.
                if (ret == -2) {
                    sendMessage(100, 116, 1, null);
                    PlayerLog.e(TAG, " prepare() -> playerClient.PEPlayer_SetUrl() : failed with type :"
                            + playPara.getPlayType());
                    return;
                }
                if (ret != 0) {
                    sendMessage(100, 2, 0, null);
                    PlayerLog.e(TAG, " prepare() -> playerClient.PEPlayer_SetUrl() : failed with type :"
                            + playPara.getPlayType());
                    return;
                }
            } else {
                if (TextUtils.isEmpty(playPara.getUrl())) {
                    PlayerLog.e(TAG, "InstanceId:" + instanceId + "  prepare: url is null");
                    sendMessage(100, 2, 0, null);
                    return;
                }
                int ret = pePlayer.pePlayer_SetUrl(playPara.getUrl());
                if (ret == -2) {
                    sendMessage(100, 116, 1, null);
                    PlayerLog.e(TAG, " prepare() -> playerClient.PEPlayer_SetUrl() : failed with type :"
                            + playPara.getPlayType());
                    return;
                }
            }

            // The user-playing flag stays false until a start routine sets it, so
            // handleBufferUpdate does not start playback while preparing.
            playPara.setUserPlaying(false);
            // A history point of 0 or more is used here for every play type except 1, then reset
            // to -1. Play type 2 turns it into a distance behind the live edge: with duration
            // 3600000 and point 3000000 the relative time is 600000, so DASH gets breakpoint
            // 599900 and other media seek the proxy to 600000. Other play types set the breakpoint
            // only for a positive point.
            if ((playPara.getHistoryPlayPoint() >= 0) && (playPara.getPlayType() != 1)) {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + "  prepare() historyPlayPoint:"
                        + playPara.getHistoryPlayPoint());

                if (playPara.getPlayType() == 2) {
                    if (netMedia == NetMedia.DASH) {
                        timeShiftTimer.setRelativeTime(playPara.getMediaDuration() - playPara.getHistoryPlayPoint());
                        pePlayer.pePlayer_SetParam(208754334, timeShiftTimer.getRelativeTime() - 100);
                        playPara.setHistoryPlayPoint(-1);
                    } else {
                        timeShiftTimer.setRelativeTime(playPara.getMediaDuration() - playPara.getHistoryPlayPoint());
                        seekNative(playPara.getHistoryPlayPoint());
                        playPara.setHistoryPlayPoint(-1);
                    }
                } else {
                    if (playPara.getHistoryPlayPoint() > 0) {
                        pePlayer.pePlayer_SetParam(208754334, playPara.getHistoryPlayPoint());
                        playPara.setHistoryPlayPoint(-1);
                    }
                }
            }

            // The engine starts only after the URL, breakpoint and session settings are in place,
            // and then the base class startPlayer runs.
            pePlayer.pePlayer_SetParam(490543002, 1);
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI  prepare-> playerClient.PEPlayer_Start()");
            pePlayer.pePlayer_Start();
            startPlayer();

            // Clears the cached VOD duration so getDuration reads a fresh value for this source.
            vodDuration = 0;

        }
    }

    /**
     * Only posts message -101 and records a play trace; the engine is not touched here.
     */
    @Override
    public void start() {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " start");
        sendMessage(-101, 0, 0, null);
        tracer.traceEvent(TraceEventType.TRACE_EVENT_PLAY, null);
    }

    /**
     * Picks the start routine by stream kind: DASH and HSS have their own, and HLS uses
     * checkDebugMode.
     */
    @Override
    public void onPrepareEnd() {
        switch (netMedia) {
            case DASH: {
                startDash();
                break;
            }

            case HSS: {
                startHss();
                break;
            }
            default:
                checkDebugMode();
                break;
        }
    }

    /**
     * Start routine for HLS. It marks the user as playing and the player as ready, and does
     * nothing more while the engine is playing or buffering is unfinished. From engine state 3 or
     * 2 handleBufferUpdate finishes the start. Otherwise play types 0, 1 and 3 play at once, and
     * play type 2 plays only for HLS.
     */
    public void checkDebugMode() {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " start()")) {
            return;
        }

        playPara.setUserPlaying(true);
        setReady(true);
        int playerState = pePlayer.pePlayer_GetState();

        PlayerLog.i(TAG, "Startup_KPI start():playerState = " + playerState + " percentage:" + bufferPercent
                + " bufferFinish:" + bufferFinish);
        // State 4 needs nothing more. When buffering is unfinished, handleBufferUpdate plays once
        // it reaches 100, because user-playing is now set.
        if ((playerState == 4) || (bufferPercent < 100 && !bufferFinish)) {
            return;
        }

        if (playerState == 3 || playerState == 2) {
            PlayerLog.i(TAG, "onPeBufferUpdate in start  ");
            handleBufferUpdate();
            return;
        }

        playerState = pePlayer.pePlayer_GetState();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI start():playerState = " + playerState);
        switch (playPara.getPlayType()) {
            case 0:
            case 3:
                PlayerLog.d(TAG, "InstanceId:" + instanceId
                        + "  start():playerstate is PEState.PE_STATE_PAUSE,call ->startPEPlayer;");
                startPePlayer();
                break;

            case 1:
                PlayerLog.d(TAG, "InstanceId:" + instanceId + "  start():1");
                startPePlayer();
                break;

            case 2:
                // Always true here, since the flag was set above, so the timer is synced before
                // the range check.
                if (playPara.isUserPlaying()) {
                    timeShiftTimer.syncTime(netMedia);
                }
                if (netMedia == NetMedia.HLS) {
                    // When the timer points further back than the stored window, seekTo(0, 1)
                    // moves to the window's start and keeps playing. Otherwise the proxy resumes
                    // downloading and the engine plays.
                    if (timeShiftTimer.getRelativeTime() > playPara.getMediaDuration()) {
                        seekTo(0, 1);
                    } else {
                        playProxy.resumeDownload();
                        startPePlayer();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pauses play types 0 and 3 directly and ignores other types except 2. For play type 2 the
     * engine's current program date is copied into the timer before its timing stops, so a later
     * resume or restart continues from that date; HLS also pauses the proxy download.
     */
    @Override
    public void pause() {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + "  pause()")) {
            return;
        }

        tracer.traceEvent(TraceEventType.TRACE_EVENT_PAUSE, null);

        switch (playPara.getPlayType()) {
            case 0:
            case 3: {
                playPara.setUserPlaying(false);
                pePlayer.pePlayer_Pause();
                break;
            }
            case 2: {
                Long dataParams = (Long) pePlayer.pePlayer_GetInfo(442119822);
                if (dataParams != null && dataParams > 0) {
                    timeShiftTimer.setProgramTime(dataParams);
                }
                timeShiftTimer.pauseTiming();
                if (netMedia == NetMedia.HLS) {
                    playProxy.pauseDownload();
                    playPara.setUserPlaying(false);
                    pePlayer.pePlayer_Pause();
                } else {
                    playPara.setUserPlaying(false);
                    pePlayer.pePlayer_Pause();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Shared seek body; play type 1 cannot seek. It posts message 1102, clears bufferFinish so
     * buffering is reported again, and tells listeners a seek started before the
     * play-type-specific seek. seekPending makes the next complete buffering post message 4.
     */
    private void seekToTime(int timeStamp) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " seekToTime  timeStamp = " + timeStamp);
        int contentType = playPara.getPlayType();
        if (contentType == 1) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " TV  player not support seek");
            return;
        }
        // For example 5000 becomes 4999, while 0, 1 and 2 are kept as they are.
        int msec = (timeStamp > 2) ? (timeStamp - 1) : timeStamp;
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " #&#seekToTime");
        sendInfoMessage(1102, 0, null);
        bufferFinish = false;
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " seekToTime contentType: " + playPara.getPlayType());
        notifySeekStart(this);
        switch (contentType) {
            case 0:
            case 3: {
                // The VOD duration is re-read from the engine before clamping. The target is kept
                // at least 1000 ms before the end: with a 60000 ms duration, a request for 59500
                // becomes 59000.
                // Without a reading from the engine, the last stored duration is used.
                Object mediaDuration = pePlayer.pePlayer_GetInfo(243122910);
                if (null != mediaDuration) {
                    playPara.setMediaDuration((Integer) mediaDuration);
                }

                if (timeStamp > playPara.getMediaDuration() - 1000) {
                    msec = playPara.getMediaDuration() - 1000;
                }

                // Set before the engine seek so the buffering that follows completes it.
                seekPending = true;
                pePlayer.pePlayer_SeekTo(msec);
                playPara.setPlayPosition(msec);

                // Passes the engine's buffering percentage to updateBuffering right after the
                // seek.
                syncBufferPercent();

                break;
            }
            // Play type 2 targets count from the window's start, while the engine and the timer
            // count back from the live edge, so each branch converts with duration minus target.
            case 2: {
                seekPending = true;
                switch (netMedia) {
                    case DASH: {
                        // DASH keeps the target at 100 ms or more, then seeks the engine to
                        // duration minus target: with duration 7200000 and target 50 the engine
                        // seeks to 7199900. On success the timer takes the same distance and stops
                        // until play resumes. On failure the seek is closed at once with buffering
                        // 100 and message 4.
                        if (msec < 100) {
                            msec = 100;
                        }

                        if (pePlayer.pePlayer_SeekTo(playPara.getMediaDuration() - msec) == 0) {
                            syncBufferPercent();
                            timeShiftTimer.setRelativeTime(playPara.getMediaDuration() - msec);
                            timeShiftTimer.pauseTiming();
                            playPara.setPlayPosition(msec);
                        } else {
                            PlayerLog.d(TAG, "InstanceId:" + instanceId + " seekToTime failed");
                            seekPending = false;
                            onBufferingUpdate(100);
                            sendMessage(4, 0, 0, null);
                        }
                        break;
                    }
                    case HSS: {
                        // HSS seeks to the engine's reported value minus the stored duration,
                        // minus 1, plus the target. With 9000000 reported, duration 7200000 and
                        // target 3600000, the engine receives 5399999.
                        int rate = (Integer) pePlayer.pePlayer_GetInfo(243122910);
                        timeShiftTimer.setRelativeTime(playPara.getMediaDuration() - msec);
                        timeShiftTimer.pauseTiming();
                        int relativeTime = rate - playPara.getMediaDuration() - 1 + msec;

                        seekPending = true;
                        pePlayer.pePlayer_SeekTo(relativeTime);

                        syncBufferPercent();

                        break;
                    }
                    default: {
                        // HLS and other media clamp the target to the duration and set the timer's
                        // distance from it. The timer's program time goes to the proxy, and the
                        // engine seeks to 0.
                        if (msec > playPara.getMediaDuration()) {
                            msec = playPara.getMediaDuration();
                        }
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " seekToTime: playPara.getMediaDuration: "
                                + playPara.getMediaDuration() + ",seekTime:" + msec);
                        timeShiftTimer.setRelativeTime(playPara.getMediaDuration() - msec);
                        timeShiftTimer.pauseTiming();

                        seekPending = true;
                        if (playPara.isUserPlaying()) {
                            timeShiftTimer.syncTime(netMedia);
                        }
                        PlayerLog.i(TAG, "InstanceId:" + instanceId + " set pe play seek time:"
                                + timeShiftTimer.getRelativeTime());
                        playProxy.setProgramTime(timeShiftTimer.getProgramTime());
                        pePlayer.pePlayer_SeekTo(0);
                        break;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * needPlay 0 or more sets whether playback continues after the seek. A negative value, such as
     * the -1 used by checkEitInfo, keeps the current choice. The notified percentage is reset so
     * the new buffering round reports from the start.
     */
    @Override
    public void seekTo(int msec, int needPlay) {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " seekto play:" + needPlay)) {
            return;
        }

        if (needPlay >= 0) {
            playPara.setUserPlaying(needPlay == 0 ? false : true);
        }

        tracer.traceEvent(TraceEventType.TRACE_EVENT_SEEK, new Object[]{msec});
        lastNotifiedPct = -1;
        seekToTime(msec);
    }

    /**
     * Plays the engine, resyncs the time-shift timer when there is one, and posts message 15.
     * Resetting the notified percentage makes the next buffering round report and trace again.
     */
    protected void startPePlayer() {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " startPEPlayer pePlayer_Play kpi_sdk_play,upTime="
                + DmpBase.getUpTime());
        lastNotifiedPct = -1;
        pePlayer.pePlayer_Play();
        if (timeShiftTimer != null) {
            timeShiftTimer.syncTime(netMedia);
        }
        sendMessage(15, 0, 0, null);
    }

    /**
     * Stores the engine's buffering error as the last error when it is positive, or 90004000 when
     * it is 0; a negative value leaves the last error unchanged.
     */
    @Override
    protected void onInfoError() {
        int error = (Integer) pePlayer.pePlayer_GetInfo(288424924);
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " getBufferCheckError():  PE_CONFIG_GET_BUFFERRING_ERROR_INFO:"
                + error);
        if (error > 0) {
            setLastError((long) error);
        }
        if (error == 0) {
            setLastError(90004000L);
        }
    }

    /**
     * Stops the engine and tears down the render module if one was created. It keeps the source,
     * the saved parameters and the timer so restartPlayer can rebuild playback; the timer only
     * stops timing, and any pending seek is dropped.
     */
    @Override
    protected void stopPlayer() {
        bufferPercent = 0;
        lastNotifiedPct = -1;

        if (mcSurface != null && playPara.getRenderMode() >= 0) {
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " MCRenderInterface.destroy");
            MCRenderInterface.destroy();

            mcSurface = null;
        }

        PlayerLog.d(TAG, "InstanceId:" + instanceId + " before pePlayer_Stop");
        pePlayer.pePlayer_Stop();
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " end pePlayer_Stop");
        if (timeShiftTimer != null) {
            timeShiftTimer.pauseTiming();
        }

        seekPending = false;
    }

    /**
     * Marks the player suspended, so handleBufferUpdate reports 100 percent and does not start
     * playback. It then stops or pauses depending on the decode type and the play type.
     */
    @Override
    public void suspend() {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " suspend()")) {
            return;
        }
        playPara.setSuspended(true);
        super.resetConnectionState();
        tracer.traceEvent(TraceEventType.TRACE_EVENT_SUSPEND, null);

        // State 6 resets the stored position to 0, so a VOD restart begins from the start.
        if (6 == pePlayer.pePlayer_GetState()) {
            playPara.setPlayPosition(0);
        }

        // Hardware or automatic decoding always stops the engine on suspend; resumeOnly
        // rebuilds it through restartPlayer. Software decoding only pauses where possible.
        if (HARDWARE_DECODE == playPara.getDecodeType() || AUTO_DECODE == playPara.getDecodeType()) {
            // 硬解，进行stop操作
            if (playPara.getPlayType() == 2) {
                // Play type 2 saves the engine's program date before the engine stops, so
                // restartPlayer can continue from it.
                if (playPara.isUserPlaying()) {
                    Long dataParams = (Long) pePlayer.pePlayer_GetInfo(442119822);
                    if (dataParams != null && dataParams > 0) {
                        timeShiftTimer.setProgramTime(dataParams);
                    }
                    timeShiftTimer.pauseTiming();
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend():tstv in user play");
                } else {
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend(): do nothing when no in playing of TSTV");
                }
            }
            // Message 1102 is posted before stopping, as resumeOnly does before restarting.
            sendInfoMessage(1102, 0, null);
            stopPlayer();
            return;
        }
        // With software decoding, types 0 and 3 pause only while the engine is in state 4. Type 2
        // also saves the program date and, for media other than DASH, pauses the proxy. Type 1 is
        // stopped.
        switch (playPara.getPlayType()) {
            case 0:
            case 3: {
                if (playPara.isUserPlaying()) {
                    if (pePlayer.pePlayer_GetState() == 4) {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend():PEPlayer_Pause() in VOD/AD");
                        pePlayer.pePlayer_Pause();
                    } else {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend():do nothing :"
                                + pePlayer.pePlayer_GetState());
                    }
                } else {
                    PlayerLog.d(TAG, "InstanceId:" + instanceId
                            + " suspend():do nothing when no in playing of VOD/AD");
                }
                break;

            }
            case 2: {
                if (playPara.isUserPlaying()) {
                    Long dateParams = (Long) pePlayer.pePlayer_GetInfo(442119822);
                    if (dateParams != null && dateParams > 0) {
                        timeShiftTimer.setProgramTime(dateParams);
                    }
                    timeShiftTimer.pauseTiming();

                    if (netMedia != NetMedia.DASH) {
                        playProxy.pauseDownload();
                    }

                    if (pePlayer.pePlayer_GetState() == 4) {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend():PEPlayer_Pause() in TSTV");
                        pePlayer.pePlayer_Pause();
                    }
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend():tstv in user play");
                } else {
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " suspend(): do nothing when no in playing of TSTV");
                }
                break;
            }
            case 1: {
                stopPlayer();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the base class to its preparing state, optionally updates the user-playing flag as
     * seekTo does, and resumes through resumeOnly.
     */
    @Override
    public void resume(int needPlay) {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " resume():" + needPlay)) {
            return;
        }

        super.onPrepareStart();

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " resume play:" + needPlay);

        if (needPlay >= 0) {
            playPara.setUserPlaying(needPlay == 0 ? false : true);
        }

        tracer.traceEvent(TraceEventType.TRACE_EVENT_RESUME, null);
        resumeOnly();
    }

    /**
     * Returns every per-source field to its initial value. It cancels and drops the timer,
     * destroys the render module and releases the EIT parser. The play parameters are replaced
     * with a fresh set that keeps only the default decode type, so saved options, the URL and any
     * software-decode fallback are forgotten. The trace is cleared too.
     */
    private void resetSourceState() {

        drmInfo = null;
        bufferFinish = false;

        // hasPrepared is written under the object lock, as in prepare.
        synchronized (this) {
            hasPrepared = false;
        }

        bufferPercent = 0;
        if (subtitleIndexMap != null) {
            subtitleIndexMap.clear();
        }
        if (pendingParams != null) {
            pendingParams.clear();
        }

        durationCheckCounter = 0;
        blackOut = false;

        if (timeShiftTimer != null) {
            timeShiftTimer.cancel();
            timeShiftTimer = null;
        }

        if (mcSurface != null && playPara.getRenderMode() >= 0) {
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " MCRenderInterface.destroy");
            MCRenderInterface.destroy();
            mcSurface = null;
        }

        if (dtEit != null) {
            dtEit.release();
        }

        PlayerPara tmpPara = new PlayerPara();
        tmpPara.setDecodeType(playPara.getDefaultDecodeType());
        tmpPara.setDefaultDecodeType(playPara.getDefaultDecodeType());
        playPara = tmpPara;
        dtEit = new DtEit();
        tracer.clear();
    }

    @Override
    public void stop() {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " stop()")) {
            return;
        }

        // Allows prepare again, resets the base state, stops the engine and drops the source; the
        // engine and proxy objects are kept for a new setDataSource.
        synchronized (this) {
            hasPrepared = false;
        }
        super.resetState();
        stopPlayer();
        resetSourceState();

    }

    /**
     * Final teardown under the object lock. It records the end traces, releases the base logic,
     * the engine and the proxy, nulls them, and then resets source state.
     */
    @Override
    public void release() {
        synchronized (this) {
            if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " _release_" + this)) {
                return;
            }
            tracer.traceEvent(TraceEventType.TRACE_EVENT_TYPE_BUFFER, new Object[]{1});
            tracer.traceEvent(TraceEventType.TRACE_EVENT_CPU_MEM, new Object[]{1});
            tracer.traceEvent(TraceEventType.TRACE_EVENT_TYPE_END, null);
            super.releaseLogic();
            if (pePlayer != null) {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " before release PE");
                pePlayer.pePlayer_Release();
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " end release PE");
                pePlayer = null;
                drmInfo = null;
            } else {
                PlayerLog.e(TAG, "InstanceId:" + instanceId + " release(): failed, peplayer is null");
            }

            if (playProxy != null) {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " before release Proxy");
                playProxy.close();
                playProxy = null;
            } else {
                PlayerLog.w(TAG, "InstanceId:" + instanceId + " release():  playProxy is null,not close proxy");
            }

            PlayerLog.d(TAG, "InstanceId:" + instanceId + " end release Proxy");
            resetSourceState();
            vodDuration = 0;
            seekPending = false;

            PlayerLog.d(TAG, "InstanceId:" + instanceId + " HAPlayer release end" + this);
        }
    }

    /**
     * Both size getters return 0 after release or while the engine has no video info.
     */
    @Override
    public int getVideoHeight() {

        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " getVideoHeight()")) {
            return 0;
        }
        PEVideoInfo videoInfo = (PEVideoInfo) pePlayer.pePlayer_GetInfo(541951001);
        if (videoInfo == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " getVideoHeight():failed,videoInfo is null");
            return 0;
        }
        return videoInfo.getHeight();
    }

    @Override
    public int getVideoWidth() {

        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " getVideoWidth()")) {
            return 0;
        }
        PEVideoInfo videoInfo = (PEVideoInfo) pePlayer.pePlayer_GetInfo(541951001);
        if (videoInfo == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " getVideoWidth(): failed,videoInfo is null");
            return 0;
        }
        return videoInfo.getWidth();

    }

    /**
     * Playing means engine state 4; any other state reports false.
     */
    @Override
    public boolean isPlaying() {
        boolean isplaying = false;
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " isPlaying()")) {
            return isplaying;
        }

        if (4 == pePlayer.pePlayer_GetState()) {
            isplaying = true;
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " isPlaying():isplaying = true");
        } else {
            PlayerLog.d(TAG, "isPlaying():isplaying = false,playerClient.PEPlayer_GetState() = "
                    + pePlayer.pePlayer_GetState());
        }
        return isplaying;
    }

    /**
     * For play types 0 and 3 it refreshes the stored duration from the engine, except in state 7,
     * and caches the first reading in vodDuration. Play type 1 always reports 0. Other types
     * return the stored duration unchanged, which time-shift events and TSTV_LENGTH keep up to
     * date.
     */
    @Override
    public int getDuration() {
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " getDuration()")) {
            return 0;
        }

        int contentType = playPara.getPlayType();
        switch (contentType) {
            case 0:
            case 3: {
                if (pePlayer.pePlayer_GetState() == 7) {
                    break;
                }
                Object mediaDuration = pePlayer.pePlayer_GetInfo(243122910);
                if (null == mediaDuration) {
                    PlayerLog.e(TAG, "InstanceId:" + instanceId + " getDuration() object null ");
                } else {
                    playPara.setMediaDuration((Integer) mediaDuration);
                }

                // For example, after a first reading of 600000, a later reading of 0 stores 0 but
                // still returns 600000.
                if (vodDuration > 0 && (mediaDuration == null || (Integer) mediaDuration <= 0)) {
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " getDuration() :contentType = " + contentType
                            + " vodDuration:" + vodDuration);
                    return vodDuration;
                }

                if (0 == vodDuration && mediaDuration != null) {
                    vodDuration = (Integer) mediaDuration;
                }

                break;
            }

            case 1:
                playPara.setMediaDuration(0);
                break;

            default:
                break;

        }

        PlayerLog.d(TAG, "InstanceId:" + instanceId + " getDuration() :contentType = " + contentType
                + " mediaDuration:" + playPara.getMediaDuration());
        return playPara.getMediaDuration();
    }

    @Override
    public int getCurrentPosition() {

        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " getCurrentPosition()")) {
            return 0;
        }

        int position = getPlayerPosition();
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " getCurrentPosition() :" + position);
        return position;
    }

    /**
     * Play types 0 and 3 use the engine position only in state 4 or 6 and only when it is
     * non-negative, storing it; otherwise the last stored position is returned. Play type 2
     * converts the timer's distance from the live edge: duration 3600000 with relative time 600000
     * gives 3000000, clamped at 0. Play type 1 reports the stored duration, which getDuration
     * keeps at 0.
     */
    @Override
    protected int getPlayerPosition() {
        int position = 0;
        switch (playPara.getPlayType()) {
            case 0:
            case 3: {
                if (4 == pePlayer.pePlayer_GetState() || 6 == pePlayer.pePlayer_GetState()) {

                    int pe_current_pos = (Integer) pePlayer.pePlayer_GetInfo(442120087);

                    if (pe_current_pos < 0) {
                        position = playPara.getPlayPosition();
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " getPlayerPosition:" + position);
                    } else {
                        playPara.setPlayPosition(pe_current_pos);
                        position = playPara.getPlayPosition();
                    }
                } else {
                    position = playPara.getPlayPosition();
                }
                break;
            }
            case 2: {
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " getMediaDuration:" + playPara.getMediaDuration()
                        + ",getTsRelativeTimeFromNow:" + timeShiftTimer.getRelativeTime());
                int media = playPara.getMediaDuration() - timeShiftTimer.getRelativeTime();
                position = media >= 0 ? media : 0;
                break;
            }
            case 1:
                position = playPara.getMediaDuration();
                break;

            default:
                break;

        }
        return position;
    }

    /**
     * Returns 0 once release has dropped the proxy.
     */
    @Override
    public int getVideoHeightByBitrate(int bitrate) {
        if (playProxy == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " getVideoHeightByBitrate ,playProxy is null");
            return 0;
        }

        return playProxy.getVideoHeightByBitrate(bitrate);
    }

    @Override
    public int getVideoWidthByBitrate(int bitrate) {
        if (playProxy == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " getVideoWidthByBitrate ,playProxy is null");
            return 0;
        }

        return playProxy.getVideoWidthByBitrate(bitrate);
    }

    @SuppressLint("NewApi")
    @Override
    public void setTextureView(TextureView textureview, Surface surface) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId + " setTextureView ,should not be invoke");

    }

    /**
     * Modes 0 and 1 set the aspect mode under software decoding. Hardware and auto decoding go to
     * setVideoScale, which only logs. Any other mode is ignored.
     */
    private void applyScaleMode(int scaleMode) {
        int localScaleMode = scaleMode;
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setVideoScalingMode : mode = " + localScaleMode);
        switch (localScaleMode) {
            case 0: {
                if (HARDWARE_DECODE == playPara.getDecodeType() || AUTO_DECODE == playPara.getDecodeType()) {
                    setVideoScale(0, 0, 0);
                } else {
                    setVideoAspectRatio(0, 0, 0);
                }

                break;
            }

            case 1: {
                if (HARDWARE_DECODE == playPara.getDecodeType() || AUTO_DECODE == playPara.getDecodeType()) {
                    setVideoScale(1, 0, 0);
                } else {
                    setVideoAspectRatio(1, 0, 0);
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    protected void setProxyParam(int value) {
        playProxy.setTimeDiff(value);
    }

    /**
     * Replays saved options onto a restarted engine through setProperties in a fixed order, then
     * sends the audio and text languages and the DRM info again. While a blackout is active, each
     * replayed setProperties call returns 803 and has no effect.
     */
    protected void applySavedParams() {
        HASetParam[] setKeys = new HASetParam[] { HASetParam.HLS_LIVE_PLAYLIST_SIZE_LIMIT,
                HASetParam.SET_BUFFERING_TIME, HASetParam.DEFAULT_BITRATE, HASetParam.DEFAULT_BUFFER_SIZE,
                HASetParam.MAX_PLAYER_BITRATE, HASetParam.MIN_PLAYER_BITRATE, HASetParam.MAX_BITRATE,
                HASetParam.MIN_BITRATE, HASetParam.SET_CC_ONOFF, HASetParam.SUBTITLE_FONT_FILE_PATH,
                HASetParam.SET_PLAY_BUFFER_PARA, HASetParam.SET_SIDXBOX_INIT_SEGEMENT_MERGE_DOWNLOAD,
                HASetParam.VIDEO_TYPE, HASetParam.SET_PLAY_SPEED, HASetParam.SET_LOW_LATENCY_CONTENT,

        };

        for (HASetParam setKey : setKeys) {
            if (playPara.getSavedParam(setKey) != null) {
                setProperties(setKey, playPara.getSavedParam(setKey));
            }
        }

        // The languages are sent even when empty, unlike on the AUDIO_PREFER_LANG path.
        pePlayer.pePlayer_SetParam(238880145, playPara.getAudioLanguage());
        pePlayer.pePlayer_SetParam(238880606, playPara.getTextLanguage());

        if (drmInfo != null) {
            drmInfo.setDRMInfo(pePlayer);
        }

        // DESIGNATED_BITRATE 和 SWITCH_BANDWIDTH_SMOOTH
        if (playPara.getSavedParam(HASetParam.DESIGNATED_BITRATE) != null) {
            // A saved designated or smooth bitrate becomes the engine's default bitrate on
            // restart. Setting either key with an Integer drops the other; if both are still
            // present, the smooth one is written last and wins.
            pePlayer.pePlayer_SetParam(HASetParam.DEFAULT_BITRATE.getPeKey(),
                    playPara.getSavedParam(HASetParam.DESIGNATED_BITRATE));
        }

        if (playPara.getSavedParam(HASetParam.SWITCH_BANDWIDTH_SMOOTH) != null) {
            pePlayer.pePlayer_SetParam(HASetParam.DEFAULT_BITRATE.getPeKey(),
                    playPara.getSavedParam(HASetParam.SWITCH_BANDWIDTH_SMOOTH));
        }
    }

    /**
     * Replays the queued keys from the saved parameters and skips a key with nothing saved; the
     * prepared event calls it.
     */
    protected void applyPendingParams() {
        for (HASetParam key : pendingParams) {
            if (playPara.getSavedParam(key) != null) {
                setProperties(key, playPara.getSavedParam(key));
            }
        }
    }

    /**
     * Rebuilds playback on the existing engine. It resets the retry count, sends the proxy module
     * id and the URL again, reattaches the surface, sets the start point for the play type,
     * replays saved options and starts the engine. The subtitle key is queued so the subtitle
     * choice is applied again once the engine reports it is prepared.
     */
    protected void restartPlayer() {
        int playtype = playPara.getPlayType();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " restartPlayer content type:" + playtype);
        playPara.setRetryTimes(0);
        pePlayer.pePlayer_SetParam(258582178, Long.valueOf(playProxy.getModuleId()));
        pePlayer.pePlayer_SetUrl(playPara.getUrl());
        refreshSurface();
        switch (playtype) {
            case 0:
            case 3: {
                // Play types 0 and 3 restart from the stored play position, given as the
                // breakpoint.
                pePlayer.pePlayer_SetParam(208754334, playPara.getPlayPosition());
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " restartPlayer play position:"
                        + playPara.getPlayPosition());
                break;
            }

            case 2: {
                if (playPara.isUserPlaying()) {
                    timeShiftTimer.syncTime(netMedia);
                }
                // DASH restarts at the timer's distance from the live edge. Other media start from
                // the timer's program time, which both the proxy and the engine receive.
                if (netMedia == NetMedia.DASH) {
                    PlayerLog.i(TAG, "InstanceId:" + instanceId + " getTsRelativeTimeFromNow PE_CONFIG_SET_BREAKPOINT:"
                            + timeShiftTimer.getRelativeTime());
                    pePlayer.pePlayer_SetParam(208754334, timeShiftTimer.getRelativeTime());
                } else {
                    playProxy.setProgramTime(timeShiftTimer.getProgramTime());
                    PlayerLog.d(TAG, "set pe PE_CONFIG_SET_LIVE_FIRST_SEGMENT_PDT: " + timeShiftTimer.getProgramTime());
                    pePlayer.pePlayer_SetParam(373413534, Long.valueOf(timeShiftTimer.getProgramTime()));
                }
                break;
            }

            default:
                break;
        }

        applySavedParams();

        pePlayer.pePlayer_SetParam(490543002, 1);
        pePlayer.pePlayer_Start();
        // Reports the engine's buffering percentage right after the start.
        syncBufferPercent();

        pendingParams.clear();
        pendingParams.add(HASetParam.SWITCH_SUBTITLES_TRACK);
    }

    /**
     * Reads the engine's buffering percentage and passes it to updateBuffering. The local variable
     * shadows the field, so the bufferPercent field is not changed here.
     */
    private void syncBufferPercent() {
        int bufferPercent = (Integer) pePlayer.pePlayer_GetInfo(209520269);
        updateBuffering(bufferPercent);
    }

    /**
     * Seeks to duration minus the given point, through the engine for DASH and through the proxy
     * for other media. With duration 3600000 and point 3000000 the target is 600000.
     */
    protected void seekNative(int seekTime) {
        if (netMedia == NetMedia.DASH) {
            int ret = pePlayer.pePlayer_SeekTo(playPara.getMediaDuration() - seekTime);
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " seekToNative dash ret =" + ret);
        } else {
            playProxy.seekTo(playPara.getMediaDuration() - seekTime);
        }
    }

    /**
     * Clears the suspended flag and undoes suspend. Hardware or auto decoding always restarts.
     * Software decoding restarts play types 0 and 3 unless the engine is in state 5 or 3, always
     * restarts play type 1, and for play type 2 resumes the proxy for media other than DASH.
     */
    private void resumeOnly() {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " resumeOnly()");
        playPara.setSuspended(false);
        if (HARDWARE_DECODE == playPara.getDecodeType() || AUTO_DECODE == playPara.getDecodeType()) {
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " resumeOnly(): restart in hard decode");
            PlayerLog.d(TAG, "InstanceId:" + instanceId + " #&#resumeOnly");
            sendInfoMessage(1102, 0, null);

            if (playPara.getPlayType() == 2) {
                // A timer that points further back than the window is resynced, then set to
                // exactly the duration, the oldest position.
                if (null != timeShiftTimer && timeShiftTimer.getRelativeTime() > playPara.getMediaDuration()) {
                    timeShiftTimer.syncTime(netMedia);
                    timeShiftTimer.setRelativeTime(playPara.getMediaDuration());
                }
            }
            restartPlayer();
        } else {
            switch (playPara.getPlayType()) {
                case 0:
                case 3:
                    if (pePlayer.pePlayer_GetState() != 5 && pePlayer.pePlayer_GetState() != 3) {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " resumeOnly():restart in vod :"
                                + pePlayer.pePlayer_GetState());
                        restartPlayer();
                    } else {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " resumeOnly(): in vod");

                        // The code posts message 13 with event 205649550, the same message
                        // onPEPlayerEvent posts for that engine event. processEvent then runs
                        // handleBufferUpdate, which plays if buffering is complete.
                        if (playPara.isUserPlaying()) {
                            sendMessage(13, 205649550, 0, null);
                        }
                    }
                    break;
                case 1:
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " resumeOnly(): restart in tv");
                    restartPlayer();
                    break;
                case 2:
                    if (playPara.isUserPlaying()) {
                        timeShiftTimer.syncTime(netMedia);
                    }

                    if (netMedia != NetMedia.DASH) {
                        playProxy.resumeDownload();
                    } else {
                        PlayerLog.d(TAG, "InstanceId:" + instanceId + " resume(): tstv dash do play");
                    }

                    if (playPara.isUserPlaying()) {
                        // An engine in state 5 is played directly before the buffering update is
                        // posted.
                        if (pePlayer.pePlayer_GetState() == 5) {
                            pePlayer.pePlayer_Play();

                        }
                        sendMessage(13, 205649550, 0, null);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Engine callback. It drops events once release has nulled the engine and reposts each other
     * event as message 13 for processEvent; event 443864209 is delayed by 250 ms.
     */
    @Override
    public void onPEPlayerEvent(int event) {
        if (pePlayer == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " OnPEPlayerEvent(): pelayer is null");
            return;
        }

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " OnPEPlayerEvent() event:" + event);

        if (443864209 == event) {
            sendDelayedMessage(13, event, 0, null, 250);
        } else {
            sendMessage(13, event, 0, null);
        }
    }

    /**
     * Handles engine events reposted by onPEPlayerEvent, and does nothing once the logic is no
     * longer active.
     */
    @Override
    protected void processEvent(int event) {
        if (!active) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " onPEPlayerEvent : PlayerLogic is released");
            return;
        }

        switch (event) {
            // Event 205649550 runs the buffering step and 205587672 marks the buffer finished.
            case 205649550:
                handleBufferUpdate();
                break;

            case 205587672:
                onBufferFinish();
                break;

            case 210098257:
                sendMessage(200, 812, 0, pePlayer.pePlayer_GetInfo(495264545));
                break;

            // retryCount holds the last value seen under this engine key. Only a change is posted,
            // as messages 811 and 1101, and traced as a bandwidth change.
            case 210105998: {
                Integer dataParams = (Integer) pePlayer.pePlayer_GetInfo(442118945);
                if (dataParams != null && dataParams != retryCount) {
                    retryCount = dataParams;

                    sendMessage(200, 811, 0, dataParams);

                    sendInfoMessage(1101, dataParams, null);

                    tracer.traceEvent(TraceEventType.TRACE_EVENT_BANDWIDTH_CHANGE, new Object[]{dataParams});
                }
                break;
            }

            // Only the first engine error is posted, translated to a code by
            // HSSPlayer.switchPEcode2Hacode, and errorReported suppresses later ones. A positive
            // detailed error from the engine becomes the last error.
            case 259114588: {
                PEError peError = (PEError) pePlayer.pePlayer_GetLastError();
                if (peError != null) {
                    PlayerLog.e(TAG, "InstanceId:" + instanceId
                            + " OnPEPlayerEvent(): PEEvent.PE_EVENT_ERROR peError.spec:"
                            + peError.getSpec() + " peErrorCode:" + peError.getCode());

                    if (false == errorReported) {
                        errorReported = true;
                        int hacode = HSSPlayer.switchPEcode2Hacode(peError.getCode(), peError.getSpec());
                        sendMessage(100, hacode, peError.getSpec(), null);
                        int error = (Integer) pePlayer.pePlayer_GetInfo(288945948);
                        PlayerLog.i(TAG, "InstanceId:" + instanceId
                                + " OnPEPlayerEvent(): PEEvent.PE_EVENT_ERROR PE_CONFIG_GET_DETAIL_ERROR_INFO:" + error);
                        if (error > 0) {
                            setLastError((long) error);
                        }
                    } else {
                        PlayerLog.i(TAG, "InstanceId:" + instanceId
                                + " OnPEPlayerEvent(): PEEvent.PE_EVENT_ERROR  NOT HANDLE ERROR peError.spec:"
                                + peError.getSpec() + " peErrorCode:" + peError.getCode());
                    }
                } else {
                    PlayerLog.e(TAG, "InstanceId:" + instanceId
                            + " OnPEPlayerEvent(): PEEvent.PE_EVENT_ERROR peError is Null");
                }
                break;
            }

            // Marks completion and posts message 2.
            case 442041560: {

                playPara.setCompleted(true);
                sendMessage(2, 0, 0, null);
                break;
            }

            // CDN info is posted only when it differs from the last one posted.
            case 223183897: {
                PECdnInfo peCdnInfo = (PECdnInfo) pePlayer.pePlayer_GetInfo(223183897);
                PlayerLog.d(TAG, " PE_EVENT_CDN_INFO , PECdnInfo:" + peCdnInfo);

                if (peCdnInfo != null && !peCdnInfo.equals(cdnInfo)) {
                    cdnInfo = peCdnInfo;
                    sendMessage(200, 1200, 0, peCdnInfo);
                } else {
                    PlayerLog.d(TAG, " PE_EVENT_CDN_INFO , redundent CDNInfo !");
                }
                break;
            }

            case 443610771: {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI OnPEPlayerEvent() preparing message");
                sendMessage(0, 0, 0, null);
                break;
            }

            // On prepared it refreshes the DASH time-shift duration and the VOD duration, checks
            // EIT blackout and marks the player started. It then posts message 1 and replays
            // queued keys, such as the subtitle track after a restart.
            case 443610766: {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI OnPEPlayerEvent() prepared message");
                updateDuration();
                getDuration();
                pePlayer.pePlayer_SetParam(543802960, 1);

                reportBlackOut();

                setStarted(true);

                sendMessage(1, 0, 0, null);
                applyPendingParams();
                break;
            }
            // Video size changes are posted as message 5 with width and height, and the codec is
            // traced.
            case 541951001: {
                PEVideoInfo videoInfo = (PEVideoInfo) pePlayer.pePlayer_GetInfo(541951001);
                if (videoInfo == null) {
                    PlayerLog.w(TAG, "InstanceId:" + instanceId + " video info is null");
                    break;
                }
                sendMessage(5, videoInfo.getWidth(), videoInfo.getHeight(), null);

                tracer.traceEvent(TraceEventType.TRACE_EVENT_MEDIA_INFO, new Object[]{videoInfo.getCodec()});
                break;
            }
            // The engine's new time-shift range replaces the stored duration, which play type 2
            // position and seek arithmetic use.
            case 444192730: {
                Integer newTSRange = (Integer) pePlayer.pePlayer_GetInfo(288745119);
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " newTSRange:" + newTSRange);
                playPara.setMediaDuration(newTSRange);
                break;
            }
            // The proxy's quick-seek time is multiplied by 1000 before it becomes the timer's
            // program time.
            case 460675022: {
                PlayerLog.d(TAG, "getProxyCodeThread rcv code EVENT_SEEK_FINSH , proxyGetNewQuickSeek = "
                        + playProxy.getNewQuickSeek());
                timeShiftTimer.setProgramTime(playProxy.getQuickSeekTime() * 1000L);
                break;
            }
            // Sets the blackout report flag, then posts message 6.
            case 443864209: {
                setBlackOutReport(true);
                sendMessage(6, 0, 0, null);
                break;
            }
            case 492692446: {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " report SMPTE ok :" + playPara.getSmpteLanguage());
                sendMessage(200, 813, 0, null);
                break;
            }

            // On a rooted device this posts code 111 and sets error 20001000, the same pair
            // handleOutputControl uses.
            case 221095705: {
                if (DmpBase.isRooted()) {
                    sendMessage(100, 111, 0, null);
                    setLastError(20001000L);

                }
                break;
            }

            // When CC data arrives, the saved CC switch and language are applied again. When CC
            // was turned off the language is empty, and setCcSubtitle ignores it.
            case 221570014: {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " report cc data ,switch is "
                        + playPara.getSavedParam(HASetParam.SET_CC_ONOFF));

                setProperties(HASetParam.SET_CC_ONOFF, playPara.getSavedParam(HASetParam.SET_CC_ONOFF));
                setProperties(HASetParam.SET_CC_SUBITITLE, playPara.getCcLanguage());
                sendMessage(200, 807, 0, null);
                break;
            }
            // The engine fell back to software decoding, so the decode type is changed, the OpenGL
            // ES renderer is selected and the surface is reattached. resetSourceState later
            // restores the default decode type.
            case 259396495: {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " PE_EVENT_SWITCH_DECODER:1");
                playPara.setDecodeType(SOFTWARE_DECODE);
                pePlayer.pePlayer_SetParam(540639959, "OPENGLES");
                pePlayer.pePlayer_SetParam(494715799, 0);
                refreshSurface();
                sendMessage(200, 814, 0, 0);
                break;
            }
            case 221112224: {
                sendMessage(200, 816, 0, 0);
                break;
            }
            case 511009569: {
                sendMessage(200, 815, 0, 0);
                break;
            }
            // handleOutputControl evaluates the output-control info from the engine.
            case 427349782: {
                String vmxInfo = (String) pePlayer.pePlayer_GetInfo(422945500);
                handleOutputControl(vmxInfo);
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " PE EVENT OUTPUT CONTROL vmx control info is :"
                        + vmxInfo);

                break;
            }
            default:
                break;
        }
    }

    /**
     * Sets bufferFinish and stops there in engine states 4 and 5. Otherwise it reports 100 percent
     * in state 3, completes a pending seek, and plays when the user wants playback.
     */
    private void onBufferFinish() {
        bufferFinish = true;
        int playState = pePlayer.pePlayer_GetState();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " PE_EVENT_BUFFER_FINISH statuts:" + playState);
        if (playState == 4) {
            return;
        }

        if (playState == 5) {
            return;
        }

        if (playState == 3) {
            sendMessage(3, 100, 0, null);
        }

        if (seekPending) {
            seekPending = false;
            sendMessage(4, 0, 0, null);
        }

        if (playPara.isUserPlaying()) {
            startPePlayer();
        }
    }

    /**
     * Core buffering step. It skips states 4 and 9, updates the timer's program date, computes and
     * reports a percentage, and at 100 completes a pending seek and plays. The percentage is
     * forced to 100 when the buffer has finished, or when the player is ready but not user-playing
     * or is suspended.
     */
    private void handleBufferUpdate() {
        int playState = pePlayer.pePlayer_GetState();

        int currentBufferSize = (Integer) pePlayer.pePlayer_GetInfo(209520535);
        if (currentBufferSize < 0) {
            currentBufferSize = 0;
        }

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " pe currentBufferSize is :" + currentBufferSize
                + "  playState:" + playState);

        if (playState == 4 || playState == 9) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " pe event buffer return playState is :" + playState);
            return;
        }

        if (timeShiftTimer != null) {
            Long dataParams = (Long) pePlayer.pePlayer_GetInfo(442119822);
            PlayerLog.d(TAG, "PE_CONFIG_GET_PLAYING_PROGRAM_DATE:" + dataParams);
            if (dataParams != null && dataParams > 0) {
                timeShiftTimer.updateProgramDate(dataParams);
            }
        }

        int currentPercent = (Integer) pePlayer.pePlayer_GetInfo(209520269);
        PlayerLog.d(TAG, "PE_CONFIG_GET_BUFFERING_PERCENT origen percentage :" + currentPercent);
        if (bufferFinish) {
            currentPercent = 100;
        }

        if ((!playPara.isUserPlaying() || playPara.isSuspended()) && isReady()) {
            PlayerLog.d(TAG, "modify  percentage to 100 ");
            currentPercent = 100;
        }

        PlayerLog.i(TAG, "PE_EVENT_BUFFERING_UPDATE currentPercent :" + currentPercent
                + ",last_notify_player_buffer_pct:" + lastNotifiedPct + ",status:" + playPara.isUserPlaying()
                + ",isSuspend" + playPara.isSuspended() + ",peStatus:" + playState);

        // Only states 3, 2 and 5 report, and only a changed value; the first report after a reset
        // also records a buffer trace. For example, readings of 40, 40 and 100 post 40 once and
        // then 100.
        if (playState == 3 || playState == 2 || playState == 5) {
            if (lastNotifiedPct == -1) {
                tracer.traceEvent(TraceEventType.TRACE_EVENT_TYPE_BUFFER, new Object[]{1});
            }
            if (lastNotifiedPct != currentPercent) {
                sendMessage(3, currentPercent, 0, null);
                lastNotifiedPct = currentPercent;
            }
        }

        // Stored for the start routines, which wait for 100.
        bufferPercent = currentPercent;
        if (bufferPercent < 100) {
            return;
        }

        if (seekPending) {
            seekPending = false;
            sendMessage(4, 0, 0, null);
        }

        // Playback starts only when the user wants it and the player is not suspended. Play type 2
        // resyncs the timer first, and HLS also resumes the proxy.
        if (playPara.isUserPlaying() && !playPara.isSuspended()) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI startPEPlayer:");
            if (playPara.getPlayType() == 2) {
                if (playPara.isUserPlaying()) {
                    timeShiftTimer.syncTime(netMedia);
                }
                if (netMedia == NetMedia.HLS) {
                    playProxy.resumeDownload();
                }
            }
            startPePlayer();
        }
    }

    /**
     * Needs both a surface and a rectangle, and only logs when either is missing. The rectangle is
     * kept as displayRect, and its width and height are sent to the engine as the display before
     * the current frame is redrawn.
     */
    public void redrawSurface(Rect rect) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " redrawSurface handle:" + this);
        if (null == getSurface()) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " redrawSurface: surfaceHolder is null");
        } else {
            if (rect == null) {
                PlayerLog.e(TAG, "InstanceId:" + instanceId + " redrawSurface: rect is null");
            } else {
                displayRect = rect;
                PEDisplay display = new PEDisplay();
                display.setWidth(rect.width());
                display.setHeight(rect.height());
                display.setPixFormat(474268352);

                PlayerLog.d(TAG, "InstanceId:" + instanceId + " setConfigInfo(): =" + display);
                PlayerLog.d(TAG, "setConfigInfo():PESetConfig.PE_CONFIG_SET_VIDEO_DISPLAY, width:"
                        + display.getWidth() + " height:" + display.getHeight());

                pePlayer.pePlayer_SetParam(239982230, display);

                pePlayer.pePlayer_RedrawFrame();
            }
        }
    }

    /**
     * Sends the mode and the height and width ratios to the engine, redraws the current frame and
     * returns the engine's result.
     */
    private int setVideoAspectRatio(int type, int height, int width) {
        PlayerLog.d(TAG, "PowerPlayer - > setVideoAspectRatio(): type = " + type + "height=="
                + height + "; width==" + width);
        PEAspectRatio para = new PEAspectRatio();
        para.mode = type;
        para.heightRatio = height;
        para.widthRatio = width;

        int tmpResult = pePlayer.pePlayer_SetParam(192259021, para);

        pePlayer.pePlayer_RedrawFrame();

        return tmpResult;
    }

    /**
     * Only logs; this path has no scaling under hardware or auto decoding.
     */
    private void setVideoScale(int scaleMode, int pointX, int pointY) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId + " setVideoScale(): not support VideoScale on HardCode ");
    }

    /**
     * The monitor callbacks forward their data as monitor messages 9, 7, 8 and 14 without
     * processing it.
     */
    @Override
    public void onPEPlayerSegMonitor(PESegDownInfo segMonitorData) {
        sendMonitorMessage(9, segMonitorData);
    }

    @Override
    public void onPEPlayerHttpMonitor(PEHttpDownInfo httpMonitorData) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " OnPEPlayerHttpMonitor: PEHttpDownInfo=" + httpMonitorData);
        sendMonitorMessage(7, httpMonitorData);
    }

    @Override
    public void onPEPlayerBWSwitchMonitor(PEBWSwitchInfo bwSwitchMonitorData) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " onPEPlayerBWSwitchMonitor: PEBWSwitchInfo="
                + bwSwitchMonitorData);
        sendMonitorMessage(8, bwSwitchMonitorData);
    }

    /**
     * Each subtitle is logged without image data before the array is forwarded.
     */
    @Override
    public void onPEPlayerSubtitle(PESubtitle[] subtitles, int num) {
        for (PESubtitle subtitle : subtitles) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " onPEPlayerSubtitle: subtitle="
                    + subtitle.toStringNoImage() + ",num:" + num);
        }
        sendMonitorMessage(14, subtitles);
    }

    /**
     * Fetches EIT data from the proxy, parses it and applies blackout or seek changes through
     * checkEitInfo; it does nothing once the proxy is released.
     */
    @Override
    protected void reportBlackOut() {
        if (playProxy != null) {
            String eitInfo = playProxy.getEitInfo();
            dtEit.parse(eitInfo);
            checkEitInfo();
        }
    }

    /**
     * Reads three flags, and JSON missing any of them throws, so handleOutputControl does nothing.
     * Empty text means normal play, an empty object means blocking, and a rooted device wins over
     * the flags. With HDCP on, from SDK 17 the rules apply only when hasOutputDisplay is true:
     * digital allowed gives DROP_BITRATE, else best-effort off gives OUTPUT_BLOCKING. Below SDK 17
     * the same rules always apply.
     */
    private int parseOutputControl(String info) throws JSONException {
        PlayerLog.d(TAG, "outputCtrl jsonVMX:" + info);
        if (!TextUtils.isEmpty(info)) {
            JSONObject jsonObject = new JSONObject(info);
            if (jsonObject.length() > 0) {
                boolean hdcpEnable = Boolean.valueOf(String.valueOf(jsonObject.get(HDCP)));
                boolean betterEffortEnale = Boolean.valueOf(String.valueOf(jsonObject.get(BEST_EFFPRT_ENABLE)));
                boolean citDigitalEnabled = Boolean.valueOf(String.valueOf(jsonObject.get(CIT_DIGITAL_ENABLED)));
                if (DmpBase.isRooted()) {
                    PlayerLog.i(TAG, "outputCtrl device is rooted");
                    return DEVICE_ERROR_ROOTED;
                }

                if (hdcpEnable) {
                    startPowerCheck();
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (hasOutputDisplay()) {
                            if (citDigitalEnabled) {
                                PlayerLog.i(TAG, "outputCtrl drop bitrate");
                                return DROP_BITRATE;
                            } else {
                                if (!betterEffortEnale) {
                                    PlayerLog.i(TAG, "outputCtrl PLAY ERROR");
                                    return OUTPUT_BLOCKING;
                                }
                            }
                        }
                    } else {
                        if (citDigitalEnabled) {
                            PlayerLog.i(TAG, "outputCtrl drop bitrate");
                            return DROP_BITRATE;
                        } else {
                            if (!betterEffortEnale) {
                                PlayerLog.i(TAG, "outputCtrl PLAY ERROR");

                                return OUTPUT_BLOCKING;
                            }
                        }
                    }
                }
            } else {
                PlayerLog.i(TAG, "outputCtrl PLAY ERROR");
                return OUTPUT_BLOCKING;
            }
        }
        return NORMAL_PLAY;
    }

    /**
     * Caps the engine bitrate for DROP_BITRATE. For a rooted device or blocked output it posts
     * code 111 or 110, stops the engine, blanks the frame through resetPlayer and sets the
     * matching last error. A JSON failure is only logged.
     */
    private void handleOutputControl(String info) {
        try {
            int outputCtrlValue = parseOutputControl(info);
            switch (outputCtrlValue) {
                case DROP_BITRATE:
                    pePlayer.pePlayer_SetParam(388900630, 520000); // 默认设置为520K
                    break;
                case DEVICE_ERROR_ROOTED:
                    sendMessage(100, 111, 0, null);
                    stopPlayer();
                    resetPlayer();
                    setLastError(20001000L);
                    break;
                case OUTPUT_BLOCKING:
                    sendMessage(100, 110, 0, null);
                    stopPlayer();
                    resetPlayer();
                    setLastError(20005000L);
                    break;
                case NORMAL_PLAY:
                    break;
                default:
                    break;
            }

        } catch (JSONException e) {
            PlayerLog.e(TAG, e);
        }
    }

    /**
     * When render mode is non-negative, it replaces any earlier render instance, builds a new one
     * over the given surface and returns a Surface on its texture for the engine to draw into.
     * mcSurface keeps that surface so stop and reset can tear it down. Otherwise the given surface
     * is returned unchanged.
     */
    private Surface createMcSurface(Surface surface) {
        Surface ret = surface;
        if (playPara.getRenderMode() >= 0) {
            if (mcSurface != null) {
                MCRenderInterface.destroy();
                mcSurface.release();
                mcSurface = null;
            }
            MCRenderInterface.create(surface);

            // gyroscope control: enabled when SET_VR_USE_GYROSCOPE is non-negative
            int vrControl = 0;
            Object value = playPara.getSavedParam(HASetParam.SET_VR_USE_GYROSCOPE);
            if (value != null) {
                int control = (Integer) value;
                if (control >= 0) {
                    vrControl = 1;
                }
            }

            MCRenderInterface.setRenderType(1);
            MCRenderInterface.setVRControlType(vrControl);
            SurfaceTexture st = (SurfaceTexture) MCRenderInterface.addCallbackAndStart();
            ret = new Surface(st);

            mcSurface = ret;
        }
        return ret;
    }

    /**
     * Gives the engine the current surface, wrapped by createMcSurface when render mode is on,
     * then redraws at the stored display rectangle.
     */
    @SuppressLint("NewApi")
    private void refreshSurface() {
        Surface surface = getSurface();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " set PE Surface: " + surface);
        pePlayer.pePlayer_SetParam(558728097, createMcSurface(surface));
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " set surface: ");
        redrawSurface(displayRect);
    }

    /**
     * While playing, checks EIT state at the current time: play types 0 and 3 use the play
     * position, the others the engine's absolute time. A change sets or clears blackout, posts
     * message 820 with the blackout flag and content, may seek, and marks that time as handled.
     */
    private void checkEitInfo() {
        if (isPlaying()) {
            Long timestamp = 0L;
            if (playPara.getPlayType() == 0 || playPara.getPlayType() == 3) {
                timestamp = Long.valueOf(getPlayerPosition());

            } else {
                timestamp = (Long) getProperties(HAGetParam.PLAYING_ABSOLUTE_TIME);
            }

            DtEit.EitInfo eitInfo = dtEit.check(timestamp);
            if (!eitInfo.changed) {
                return;
            }

            if (eitInfo.blackout) {
                setBlackOut(1);
            } else {
                setBlackOut(0);
            }

            sendMessage(200, 820, eitInfo.blackout ? 1 : 0, eitInfo.content);
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " report the EIT info is :" + eitInfo.content);
            // A non-negative seek time in seconds becomes a millisecond seek that keeps the
            // user-playing choice, so 30 seconds seeks to 30000.
            if (eitInfo.seekSeconds >= 0) {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " internal seek:" + eitInfo.seekSeconds * 1000);
                seekTo((int) eitInfo.seekSeconds * 1000, -1);
            }

            dtEit.markHandled(timestamp);
        }
    }

    /**
     * Accepts 1 to blank and 0 to unblank; any other value returns -1. The engine is told only
     * when the state really flips, and then 803 or 804 is posted and returned. Asking for the
     * state already in force returns -1.
     */
    private int setBlackOut(int blackState) {
        int ret = -1;

        if (blackState == 1) {
            ret = 803;
        } else if (blackState == 0) {
            ret = 804;
        } else {
            return ret;
        }
        if ((blackOut && blackState == 0) || (!blackOut && blackState == 1)) {
            pePlayer.pePlayer_SetParam(187785933, blackState);
            pePlayer.pePlayer_SetParam(540107469, blackState);
            pePlayer.pePlayer_RedrawFrame();
            blackOut = !blackOut;
            sendMessage(200, ret, 0, null);
        } else {
            ret = -1;
        }
        return ret;
    }

    /**
     * Blanks the picture with the same two engine settings as setBlackOut, but leaves the blackOut
     * flag unchanged.
     */
    @Override
    protected void resetPlayer() {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " removeFrame");
        pePlayer.pePlayer_SetParam(187785933, 1);
        pePlayer.pePlayer_SetParam(540107469, 1);
        pePlayer.pePlayer_RedrawFrame();
    }

    /**
     * Ignores an empty name. Otherwise it selects the CC sequence mapped to the name and records
     * the name; this needs CC language data from the engine.
     */
    private void setCcSubtitle(String subtitle) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setCCSubtitle :" + subtitle);
        if (TextUtils.isEmpty(subtitle)) {
            return;
        }

        PECCMulLangs peCCMulLangs = (PECCMulLangs) pePlayer.pePlayer_GetInfo(288675286);
        if (peCCMulLangs != null) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " peCCMulLangs:" + peCCMulLangs);
            Map<String, Integer> ccIndexMap = buildCcLanguageMap(peCCMulLangs);
            Integer ccLangSelected = ccIndexMap.get(subtitle);

            pePlayer.pePlayer_SetParam(490595158, ccLangSelected);
            playPara.setCcLanguage(subtitle);

            PlayerLog.i(TAG, "InstanceId:" + instanceId + " successed to switched cc subtitle :" + ccLangSelected);
        } else {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + " switched cc subtitle failed,peCCMulLangs is null");
        }
    }

    /**
     * With the post-increment the check sees 0 through 10, so updateDuration runs on every
     * eleventh tick and the counter starts again.
     */
    @Override
    protected void onTick() {
        if (durationCheckCounter++ >= 10) {
            durationCheckCounter = 0;
            updateDuration();
        }
    }

    /**
     * Only for DASH on play type 2: takes the engine's duration when both the old and the new
     * values are positive and differ, so a stored duration of 0 is never set here.
     */
    private void updateDuration() {
        if (playPara.getPlayType() == 2 && netMedia == NetMedia.DASH) {
            Object mediaDuration = pePlayer.pePlayer_GetInfo(243122910);
            if (null == mediaDuration) {
                PlayerLog.e(TAG, "InstanceId:" + instanceId + " getDuration() object null ");
            } else {
                int newMediaDuration = (Integer) mediaDuration;
                int oldMediaDuration = playPara.getMediaDuration();
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " getDuration_1:newDuration = " + newMediaDuration
                        + " oldDuration:" + oldMediaDuration);
                if (oldMediaDuration > 0 && newMediaDuration > 0 && oldMediaDuration != newMediaDuration) {
                    playPara.setMediaDuration((Integer) mediaDuration);
                }
            }
        }
    }

    /**
     * Reads the engine's program date as absolute time only in state 4; otherwise it returns -1.
     */
    @Override
    public long getAbsoluteTime() {

        Long absoluteTime = -1L;
        if (pePlayer != null && pePlayer.pePlayer_GetState() == 4) {
            absoluteTime = (Long) pePlayer.pePlayer_GetInfo(442119822);
        }

        return absoluteTime;
    }

    /**
     * Returns the engine's program date and remembers each positive value; when the engine reports
     * 0 or less, the last remembered value is returned.
     */
    @Override
    public long getPlayProgramTime() {

        Long pdtTime = 0L;

        if (pePlayer != null) {
            pdtTime = (Long) pePlayer.pePlayer_GetInfo(442119822);
        }

        if (pdtTime > 0) {
            lastProgramTime = pdtTime;
        } else {
            pdtTime = lastProgramTime;
        }

        PlayerLog.d(TAG, "getPlayProgramTime  pdtTime: " + pdtTime + ", mLastProgramTime: "
                + lastProgramTime);

        return pdtTime;
    }

    protected void setTimeZoneSecond(int timeDiff) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setPe PE_CONFIG_SET_TIME_ZONE_SECOND:" + timeDiff);
        pePlayer.pePlayer_SetParam(512873421, timeDiff);
    }

    /**
     * DASH start routine with the same gating as checkDebugMode; play types 0, 1 and 3 then play.
     * Play type 2 resyncs the timer, then seeks to 0 when the timer is negative. When the timer
     * lies beyond the window, it sets the timer to the duration and seeks to duration minus 1.
     * DASH engine seek values are distances from the live edge.
     */
    public void startDash() {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + "  start()");

        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " start()")) {
            return;
        }

        if (pePlayer == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  start() :failed, pePlayer is null");
            return;
        }

        playPara.setUserPlaying(true);
        setReady(true);
        int playerState = pePlayer.pePlayer_GetState();

        PlayerLog.i(TAG, "Startup_KPI start():playerState = " + playerState + " percentage:" + bufferPercent
                + " bufferFinish:" + bufferFinish);
        if ((playerState == 4) || (bufferPercent < 100 && !bufferFinish)) {
            return;
        }

        if (playerState == 3 || playerState == 2) {
            PlayerLog.i(TAG, "onPeBufferUpdate in start  ");
            handleBufferUpdate();
            return;
        }

        playerState = pePlayer.pePlayer_GetState();
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " Startup_KPI start():playerState = " + playerState);
        switch (playPara.getPlayType()) {
            case 0:
            case 3:
                PlayerLog.d(TAG, "InstanceId:" + instanceId
                        + "  start():playerstate is PEState.PE_STATE_PAUSE,call -> startPEPlayer;");
                break;

            case 1:
                break;

            case 2:
                if (playPara.isUserPlaying()) {
                    timeShiftTimer.syncTime(netMedia);
                }
                if (timeShiftTimer.getRelativeTime() < 0) {
                    pePlayer.pePlayer_SeekTo(0);
                } else if (timeShiftTimer.getRelativeTime() > playPara.getMediaDuration()) {
                    timeShiftTimer.setRelativeTime(playPara.getMediaDuration());
                    pePlayer.pePlayer_SeekTo(playPara.getMediaDuration() - 1);
                }
                startPePlayer();
                return;
            default:
                return;

        }

        startPePlayer();
    }

    /**
     * HSS start routine with the same gating: play types 0, 2 and 3 play, and play type 1 does
     * not.
     */
    public void startHss() {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + "  start()");
        if (!checkNotReleased(TAG, "InstanceId:" + instanceId + " start()")) {
            return;
        }

        if (pePlayer == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId + "  start() :failed, pePlayer is null");
            return;
        }

        playPara.setUserPlaying(true);
        setReady(true);
        int playerState = pePlayer.pePlayer_GetState();

        PlayerLog.i(TAG, "Startup_KPI start():playerState = " + playerState + " percentage:" + bufferPercent
                + " bufferFinish:" + bufferFinish);
        if ((playerState == 4) || (bufferPercent < 100 && !bufferFinish)) {
            return;
        }

        if (playerState == 3 || playerState == 2) {
            PlayerLog.i(TAG, "onPeBufferUpdate in start  ");
            handleBufferUpdate();
            return;
        }

        switch (playPara.getPlayType()) {
            case 0:
            case 3:
            case 2:
                startPePlayer();
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
