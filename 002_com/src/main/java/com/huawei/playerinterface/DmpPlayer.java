/*
 * Declares the player contract that callers program against: a source is given by URL or by a
 * multi-media JSON string, output goes to a SurfaceView or to a TextureView with its Surface, and
 * playback is driven by start, pause, seek, resume, suspend, stop and release. Tunable values pass
 * through HAGetParam and HASetParam keys. Events come back through the nested listener interfaces,
 * and each callback receives the DmpPlayer that raised it, so one listener can serve several
 * players.
 */
package com.huawei.playerinterface;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

public interface DmpPlayer {

    /**
     * Carries both buffering progress as a percent and the signal that playback has begun, so an
     * implementer must supply both methods.
     */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(DmpPlayer dmpPlayer, int percent);

        void onStartPlaying(DmpPlayer dmpPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(DmpPlayer dmpPlayer);
    }

    public interface OnErrorListener {
        boolean onError(DmpPlayer dmpPlayer, int what, int extra, Object obj);
    }

    public interface OnInfoListener {
        boolean onInfo(DmpPlayer dmpPlayer, int what, int extra, Object obj);
    }

    public interface OnPreparedListener {
        void onPrepared(DmpPlayer dmpPlayer);
    }

    /**
     * Seek start and seek completion arrive on one listener, letting a caller bracket a seek
     * between the two calls.
     */
    public interface OnSeekListener {
        void onSeekComplete(DmpPlayer dmpPlayer);

        void onSeekStart(DmpPlayer dmpPlayer);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(DmpPlayer dmpPlayer, int width, int height);
    }

    public interface onPreparingListener {
        void onPreparing(DmpPlayer dmpPlayer);
    }

    int getCurrentPosition();

    int getDuration();

    long getLastError();

    /**
     * Returns a plain Object whose type depends on the HAGetParam key, so callers cast the result
     * themselves.
     */
    Object getProperties(HAGetParam type);

    int getVideoHeight();

    int getVideoHeightByBitrate(int bitrate);

    int getVideoWidth();

    int getVideoWidthByBitrate(int bitrate);

    boolean isPlaying();

    void pause();

    void prepare();

    void release();

    void resume(int needPlay);

    void seekTo(int msec, int needPlay);

    void setDataSource(String url);

    void setDisplay(SurfaceView surfaceView);

    int setMultiMediaDataSource(String multiMediaJson);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnCompletionListener(OnCompletionListener onCompletionListener);

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnInfoListener(OnInfoListener onInfoListener);

    void setOnPreparedListener(OnPreparedListener onPreparedListener);

    void setOnPreparingListener(onPreparingListener playerOnPreparingListener);

    void setOnSeekListener(OnSeekListener onSeekListener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    int setProperties(HASetParam type, Object value);

    void setSurfaceSize(Surface surface, Rect rect);

    void setTextureView(TextureView textureView, Surface surface);

    void start();

    void stop();

    void suspend();
}
