/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here. It keeps what it
 * is given (listeners, parameters, URL, state) and answers it back; asked for information it was
 * never given, it answers an empty value of the kind the caller reads (0, "", an empty array or
 * info object), never null. No playback is simulated: no media is opened and no events are sent.
 */
package com.huawei.PEPlayerInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PEPlayer {
    /** Engine states, as the player reads them. */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 7;

    private static final Map<Integer, Object> EMPTY_INFO = new ConcurrentHashMap<>();

    static {
        EMPTY_INFO.put(442119822, 0L);
        for (int key : new int[] {442120030, 292910733, 422945500}) {
            EMPTY_INFO.put(key, "");
        }
        EMPTY_INFO.put(494716318, new String[0]);
        EMPTY_INFO.put(292910742, new String[0]);
        EMPTY_INFO.put(541951001, new PEVideoInfo());
        EMPTY_INFO.put(288675286, new PECCMulLangs(new String[0], new int[0]));
        EMPTY_INFO.put(223183897, new PECdnInfo());
    }

    private final Map<Integer, Object> params = new ConcurrentHashMap<>();
    private PEPlayerListener listener;
    private PEPlayerListener segMonitorListener;
    private PEPlayerListener bwSwitchListener;
    private volatile int state = STATE_IDLE;
    private String url;
    private int decodeType;

    public static String pePlayer_GetVersion() {
        return "PE stand-in 1.0";
    }

    public int pePlayer_Init(PEPlayerListener listener, PEPlayerListener subtitleListener) {
        this.listener = listener;
        return 0;
    }

    public void setPEPlayerSetBWSwitchMonitorListener(PEPlayerListener listener) {
        bwSwitchListener = listener;
    }

    public void setPEPlayerSetSegMonitorListener(PEPlayerListener listener) {
        segMonitorListener = listener;
    }

    public void setPEPara(int decodeType) {
        this.decodeType = decodeType;
    }

    public int pePlayer_SetParam(int key, Object value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return 0;
    }

    public Object pePlayer_GetInfo(int key) {
        Object value = params.get(key);
        if (value == null) {
            value = EMPTY_INFO.get(key);
        }
        return value == null ? Integer.valueOf(0) : value;
    }

    public Object pePlayer_GetData(PEDataType type) {
        return null;
    }

    public Object pePlayer_GetLastError() {
        return null;
    }

    public int pePlayer_GetState() {
        return state;
    }

    public int pePlayer_SetUrl(String url) {
        this.url = url;
        return 0;
    }

    public int pePlayer_SeekTo(int position) {
        return 0;
    }

    public int pePlayer_Switch(int type, Object value) {
        return pePlayer_SetParam(type, value);
    }

    public int pePlayer_Select(String value) {
        return 0;
    }

    public int pePlayer_Start() {
        state = STATE_PLAYING;
        return 0;
    }

    public int pePlayer_Play() {
        state = STATE_PLAYING;
        return 0;
    }

    public int pePlayer_Pause() {
        state = STATE_PAUSED;
        return 0;
    }

    public int pePlayer_Stop() {
        state = STATE_STOPPED;
        return 0;
    }

    public int pePlayer_Release() {
        state = STATE_IDLE;
        params.clear();
        listener = null;
        return 0;
    }

    public int pePlayer_RedrawFrame() {
        return 0;
    }
}
