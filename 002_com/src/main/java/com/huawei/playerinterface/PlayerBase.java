/*
 * Abstract DmpPlayer base that keeps one optional listener per event kind and offers notify
 * methods that forward an event to that listener, doing nothing when it is unset. Each instance
 * gets an id from a static counter and bumps a static live-player count, and release lowers that
 * count again. notifyError also records the error type so getErrorCode can return it later. The
 * three download and switch notify methods reuse the info listener, so every info-style event goes
 * through the one OnInfoListener.
 */
package com.huawei.playerinterface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.parameter.HAGetParam;

public abstract class PlayerBase implements DmpPlayer {
    private static final String TAG = "HAPlayer_PlayerBase";
    /**
     * Count of live players: the constructor adds one and release subtracts one, so each instance
     * should be released exactly once to keep it balanced.
     */
    private static int playerRef = 0;
    /**
     * The next id to hand out; the first player gets 1000, the second 1001, and so on, with no
     * reuse after release.
     */
    private static long globalInstance = 1000;

    protected onPreparingListener preparingListener;
    protected OnPreparedListener preparedListener;
    protected OnCompletionListener completionListener;
    private OnBufferingUpdateListener bufferingUpdateListener;
    private OnSeekListener seekListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    protected long instanceId = 0;
    protected int errorCode = 0;

    private static long getInstanceId() {
        return globalInstance++;
    }

    public PlayerBase() {
        // The id is assigned before the count is raised so that the creation log shows both values
        // for this instance.
        instanceId = getInstanceId();
        PlayerBase.increaseRef();

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " PlayerBase create playerRef:"
                + playerRef);
    }

    public static void increaseRef() {
        playerRef++;
    }

    public static void decreaseRef() {
        playerRef--;
    }

    protected int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null for every index and logs it as an error.
     */
    public Object getProperties(HAGetParam index) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId
                + " getProperties fail no item:" + index);
        return null;
    }

    public void release() {
        PlayerBase.decreaseRef();

        PlayerLog.i(TAG, "InstanceId:" + instanceId + " PlayerBase release playerRef:"
                + playerRef);
    }

    public void setOnPreparingListener(onPreparingListener preparing) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setOnPreparingListener()");

        this.preparingListener = preparing;
    }

    public void setOnPreparedListener(OnPreparedListener prepared) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setOnPreparedListener()");

        this.preparedListener = prepared;
    }

    public void setOnCompletionListener(OnCompletionListener completion) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setOnCompletionListener()");

        this.completionListener = completion;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener updater) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setOnBufferingUpdateListener()");

        this.bufferingUpdateListener = updater;
    }

    public void setOnSeekListener(OnSeekListener seekListener) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId
                + " setOnSeekCompleteListener()");

        this.seekListener = seekListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId
                + " setOnVideoSizeChangedListener()");

        this.videoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId
                + " setOnErrorListener() :" + listener);

        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " setOnInfoListener()");

        this.infoListener = listener;
    }

    public void notifyPreparing(DmpPlayer player) {
        if (null != preparingListener) {
            preparingListener.onPreparing(player);
        }
    }

    public void notifyPrepared(DmpPlayer player) {
        if (null != preparedListener) {
            preparedListener.onPrepared(player);
        }
    }

    public void notifyCompletion(DmpPlayer player) {
        if (null != completionListener) {
            completionListener.onCompletion(player);
        }
    }

    public void notifyBufferingUpdate(DmpPlayer player, int percent) {
        if (null != bufferingUpdateListener) {
            bufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }

    /**
     * Routed through the buffering listener's onStartPlaying, so it is silent when only other
     * listeners are set.
     */
    public void notifyStartPlaying(DmpPlayer player) {
        if (null != bufferingUpdateListener) {
            bufferingUpdateListener.onStartPlaying(player);
        }
    }

    public void notifySeekComplete(DmpPlayer player) {
        if (null != seekListener) {
            seekListener.onSeekComplete(player);
        }
    }

    public void notifySeekStart(DmpPlayer player) {
        if (null != seekListener) {
            seekListener.onSeekStart(player);
        }
    }

    public void notifyVideoSizeChanged(DmpPlayer player, int width, int height) {
        if (null != videoSizeChangedListener) {
            videoSizeChangedListener.onVideoSizeChanged(player, width, height);
        }
    }

    public boolean notifyError(DmpPlayer player, int errorType, int ret, Object msg) {
        // Stored before the listener check, so getErrorCode reflects the last error even when no
        // error listener is registered. The return value is the listener's verdict, or false
        // without one.
        this.errorCode = errorType;
        if (null != errorListener) {
            return errorListener.onError(player, errorType, ret, msg);
        }

        return false;
    }

    /**
     * Logging happens only when a listener is present; without one the event is dropped and false
     * is returned.
     */
    public boolean notifyInfo(DmpPlayer player, int info, int type, Object msg) {
        if (null != infoListener) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " notifyInfo "
                    + " what:" + info + " extra:" + type);

            return infoListener.onInfo(player, info, type, msg);
            
        }

        return false;
    }

    /**
     * Forwards the download info as the onInfo payload with type as what and ret as extra; the
     * listener's return value is discarded and nothing is logged, as in the two methods below.
     */
    public void notifyHttpDownInfo(DmpPlayer player, int type, int ret, PEHttpDownInfo pedownInfo)
    {
        if (null != infoListener) {
            infoListener.onInfo(player,type,ret,pedownInfo);
        }
    }
    
    public void notifyBwSwitchInfo(DmpPlayer player, int type, int ret, PEBWSwitchInfo audioinfo)
    {
        if (null != infoListener) {
            infoListener.onInfo(player,type,ret,audioinfo);
        }
    }
    
    public void notifySegDownInfo(DmpPlayer player, int type, int ret, PESegDownInfo pesegDowninfo)
    {
        if (null != infoListener) {
            infoListener.onInfo(player,type,ret,pesegDowninfo);
        }
    }
}
