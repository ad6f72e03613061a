/*
 * Holds one player and one client callback under a fixed index. Each listener event is wrapped in
 * a RemoteParameter and sent synchronously through the callback as a binder call; errors and info
 * also return the client's answer. setCallback and setPlayer must both be called before events are
 * forwarded. After release, events are ignored, and onError and onInfo return false.
 */
package com.huawei.remoteplayer;

import android.graphics.Rect;
import android.os.RemoteException;

import com.huawei.clientplayer.DmpListener;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.DmpPlayer;

/**
 * The service side of one client's player: it listens to the player and hands each event to the
 * client's callback under the player's index.
 */
public class BinderHandler implements DmpListener {
    private static final String TAG = "BinderHandler";

    /**
     * Sent as the first argument of every call on the callback.
     */
    private final int index;
    private IMediaPlayCallBack callback;
    private DmpPlayer player;

    public BinderHandler(int index) {
        this.index = index;
    }

    public void setCallback(IMediaPlayCallBack callback) {
        this.callback = callback;
    }

    public void setPlayer(DmpPlayer player) {
        this.player = player;
    }

    public DmpPlayer getPlayer() {
        return player;
    }

    @Override
    public DmpPlayer getDmpPlayer() {
        return player;
    }

    public void release() {
        if (player != null) {
            player.release();
            // Clearing the field means a second release leaves the player alone.
            player = null;
        }
        callback = null;
    }

    private void callBack(int type, Object value) {
        // The field is read once, so a release on another thread can't null it between the check
        // and the call.
        IMediaPlayCallBack target = callback;
        if (target == null) {
            return;
        }
        try {
            // Plain events such as onPrepared pass the Integer 0 as their value.
            target.callBack(index, type, new RemoteParameter(value));
        } catch (RemoteException e) {
            // A dead or failing client is only logged, and the event is dropped.
            PlayerLog.e(TAG, e);
        }
    }

    @Override
    public void onPrepared(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_PREPARE, 0);
    }

    @Override
    public void onCompletion(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_COMPLETION, 0);
    }

    @Override
    public void onBufferingUpdate(DmpPlayer dmpPlayer, int percent) {
        callBack(ServiceBinder.CALLBACK_TYPE_BUFFER, percent);
    }

    @Override
    public void onStartPlaying(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_STARTING, 0);
    }

    @Override
    public void onSeekComplete(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_SEEK_COMPLETION, 0);
    }

    @Override
    public void onSeekStart(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_SEEK_START, 0);
    }

    @Override
    public void onVideoSizeChanged(DmpPlayer dmpPlayer, int width, int height) {
        // Width and height travel as a Rect at the origin. For example, 1920 by 1080 becomes
        // Rect(0, 0, 1920, 1080), whose width() and height() give the two values back.
        callBack(ServiceBinder.CALLBACK_TYPE_SIZE_CHANGE, new Rect(0, 0, width, height));
    }

    @Override
    public void onPreparing(DmpPlayer dmpPlayer) {
        callBack(ServiceBinder.CALLBACK_TYPE_PREPARING, 0);
    }

    @Override
    public boolean onError(DmpPlayer dmpPlayer, int what, int extra, Object info) {
        IMediaPlayCallBack target = callback;
        try {
            // The client's boolean becomes the result. Without a callback, the event counts as not
            // handled.
            return target != null && target.onError(index, what, extra, new RemoteParameter(info));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, e);
            return false;
        }
    }

    @Override
    public boolean onInfo(DmpPlayer dmpPlayer, int what, int extra, Object info) {
        IMediaPlayCallBack target = callback;
        try {
            return target != null && target.onInfo(index, what, extra, new RemoteParameter(info));
        } catch (RemoteException e) {
            PlayerLog.e(TAG, e);
            return false;
        }
    }
}
