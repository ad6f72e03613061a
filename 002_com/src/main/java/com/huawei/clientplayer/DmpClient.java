/*
 * Client-side player that keeps display work local and sends playback work over a shared
 * ClientBinder to a remote player instance, identified by playerId. The constructor creates that
 * remote instance and a DisPlayController. setDisplay or setTextureView then pass a Surface and
 * its size to the remote side, and prepare, start, pause, seekTo, suspend, resume, stop and
 * release are relayed after that. Events from the remote side come back through the DmpListener
 * callbacks. Some are handled here first (surface background, subtitles, SQM notices) and are then
 * passed to the listeners the app registered. Static helpers send numbered actions through the
 * same binder without any player instance.
 */
package com.huawei.clientplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;
import com.huawei.oneKey.OneKeyPopWindow;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.entity.CloudLienseInitParam;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.entity.DrmCertReq;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.version.PlayerVersion;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.sqm.SQMManager;
import com.huawei.vr.VRPosition;

/**
 * Acts both as the player the app calls and as the listener the remote side calls back, so remote
 * events return into this object and are passed on to the registered listeners.
 */
public class DmpClient implements DmpListener, RotateHelper.RotateCallback, DmpPlayer{
    /**
     * Built lazily by createOneKeyPop on the current display view. It is null while one-key mode
     * is off or no view is attached, and releaseOneKeyPop clears it.
     */
    protected OneKeyPopWindow oneKeyPopWindow;
    private static final String TAG = "Haplayer_DmpClient";
    /**
     * -1 means one-key mode is off. ONE_KEY_SWITCH stores only 0 or 1 here, and resetOneKeyPop
     * builds a popup only for those two values.
     */
    private int oneKeyMode=-1;
    // 播放实例id
    private int playerId = 0;
    // 跨进程调用入口
    private ClientBinder clientBinder = null;
    // SurfaceView
    private SurfaceView surfaceView = null;
    /**
     * Used for display only while surfaceView is null; see getDisplayView.
     */
    private TextureView textureView = null;
    /**
     * Taken from surfaceView in setDisplay and dropped in release.
     */
    private SurfaceHolder surfaceHolder = null;
    /**
     * Null if remote creation failed in the constructor, or after release. Each display step
     * checks it first and is skipped when it is null.
     */
    private DisPlayController displayController = null;
    private Context context = null;
    /**
     * Set by suspend and cleared by resume, stop and release. While it is set, onOrientionChange
     * drops sensor readings.
     */
    private boolean suspended = false;
    /**
     * Created by SET_VR_USE_GYROSCOPE with a non-negative id. stop and release unregister its
     * listener and clear the field.
     */
    private RotateHelper rotateHelper = null;
    // 回调监听
    DmpPlayer.OnInfoListener onInfoListener = null;
    /**
     * Any listener here may be null. The matching callback is then handled only locally, and
     * callbacks that return a result return false.
     */
    DmpPlayer.OnErrorListener onErrorListener = null;
    DmpPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = null;
    DmpPlayer.OnSeekListener onSeekListener = null;
    DmpPlayer.OnBufferingUpdateListener onBufferingUpdateListener = null;
    DmpPlayer.OnCompletionListener onCompletionListener = null;
    DmpPlayer.OnPreparedListener onPreparedListener = null;
    DmpPlayer.onPreparingListener onPreparingListener = null;
    /**
     * True after start or resume, false after pause or suspend. notifySQMBufferUpdate reports
     * buffer start and finish only while it is true.
     */
    boolean playStatus = false;
    /**
     * Set only by onStartPlaying and cleared by prepare, pause, seekTo and suspend. This holds
     * back buffer start and finish notices until onStartPlaying fires again.
     */
    private boolean playbackStarted = false;

    /**
     * 构造函数
     * 1.获取ClientBinder实例
     * 2.创建播放实例
     * 3.SQM通知
     * 4.显示管理初始化
     *
     * @param info 播放配置
     */
    public DmpClient(Context ctx,int mode,String info) {
        DmpLog.i(TAG,"DmpClient new Instance kpi_ui_create_dmpplayer,upTime="+ DmpBase.getUpTime());
        // 获取binder最新实例
        clientBinder = ClientBinder.getInstance(ctx);
        context = ctx;
        try {
            // The remote side receives this object as its listener and returns the id used by
            // later calls. If this throws, playerId stays 0 and displayController stays null, so
            // display handling is skipped from then on.
            playerId = clientBinder.createDmpPlayer(this, mode,info);
            SQMManager.notifyCreate();
            // 显示管理初始化
            displayController = new DisPlayController(this);
            displayController.refreshWindows();
            // Modes 0 and 2 enable the subtitle window from the start and any other mode disables
            // it. SET_SHOW_HARD_SUBTITLE can change this later.
            if(mode == 0||2 ==mode){
                displayController.setWindowState(WindowType.SUBTITLE,true);
            }else{
                displayController.setWindowState(WindowType.SUBTITLE,false);
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "DmpClient new Instance:", e);
        }
        DmpLog.iLogcat(TAG, "DmpClient new Instance:" + playerId);
    }

    /**
     * 注册VeriMatrix DRM信息
     *
     * @param info DRM信息
     */
    public static void registVeriMatrix(DRMInfo info) {
        // 获取binder最新实例
        ClientBinder binder = ClientBinder.getInstance(null);
        try {
            // Action 1102 carries the DRM info wrapped in a RemoteParameter; a failure is only
            // logged.
            binder.invokeAction(1102, new RemoteParameter(info));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "registVeriMatrix", e);
        }
    }

    public static void loadDmpLibrary() {
        // 获取binder最新实例
        ClientBinder binder = ClientBinder.getInstance(null);
        // Action 1106 with no payload. Unlike registVeriMatrix, this call has no try, so an
        // exception reaches the caller.
        binder.invokeAction(1106,null);
    }

    public static int startDebugAgent(String value) {
        ClientBinder binder = ClientBinder.getInstance(null);
      // The reply to action 1103 is a string parsed as an int. With no try around it, a null or
      // non-numeric reply throws NumberFormatException to the caller.
      return Integer.parseInt(binder.invokeAction(1103, new RemoteParameter(value)));
    }

    public static void stopDebugAgent() {
        ClientBinder binder = ClientBinder.getInstance(null);
        // Action 1104 with no payload; not wrapped in try.
        binder.invokeAction(1104, null);
    }

    public static int getPlayerCPU() {
        ClientBinder binder = ClientBinder.getInstance(null);
        // The string reply to action 1105 is parsed as an int, with the same failure rules as
        // startDebugAgent.
        return Integer.parseInt(binder.invokeAction(1105,null));
    }

    /**
     * 获取显示View对象
     *
     * @return View对象
     */
    private View getDisplayView() {
        // The SurfaceView takes precedence when both views have been set; returns null when
        // neither has.
        return surfaceView != null ? surfaceView : textureView;
    }

    /**
     * 设置surfaceView
     *
     * @param sv SurfaceView对象
     */
    @Override
    public void setDisplay(SurfaceView sv) {
        DmpLog.iLogcat(TAG, "setDisplay:" + sv);
        surfaceView = sv;
        // Windows are created for the new view first, then the popup is reset, and only then is
        // the surface passed to the remote side.
        if (displayController != null) {
            // 显示管理初始化
            displayController.createWindow(sv);
            displayController.refreshWindows();
        }
        // Releases an existing one-key popup. If none existed and one-key mode is 0 or 1, builds
        // one on the current view instead.
        resetOneKeyPop(textureView,sv);
        if(sv == null) {
            throw new RuntimeException("setDisplay  surfaceView is null!!!");
        }
        // The holder's current frame gives the rect sent along with the surface.
        surfaceHolder = surfaceView.getHolder();
        Surface surface = surfaceHolder.getSurface();
        Rect rect = surfaceHolder.getSurfaceFrame();
        setSurfaceSize(surface, rect);
    }

    /**
     * 设置TextureView
     *
     * @param tv TextureView对象
     * @param surface  TextureView的surface对象，必传
     */
    @Override
    public void setTextureView(TextureView tv,Surface surface) {
        DmpLog.iLogcat(TAG, "setTextureView:" + tv);
        textureView = tv;
        if (displayController != null) {
            // 显示管理初始化
            displayController.createWindow(tv);
            displayController.refreshWindows();
        }
        resetOneKeyPop(surfaceView,tv);
        if(surface == null || tv == null) {
            throw new RuntimeException("setTextureView  textureView  or surface is null!!!");
        }
        // The rect is the view's current size, so before layout both sides are 0 and a 0x0 rect is
        // sent.
        Rect rect= new Rect(0,0,tv.getWidth(),tv.getHeight());
        setSurfaceSize(surface,rect);
    }

    /**
     * 设置Suface大小
     *
     * @param surface Surface对象
     * @param surfaceRect Surface大小
     */
    @Override
    public void setSurfaceSize(Surface surface, Rect surfaceRect) {
        try {
            // A failure is only logged, so the caller cannot tell whether the remote side received
            // the surface.
            DmpLog.iLogcat(TAG, "setSurfaceSize surface:" + surface+" rect:"+surfaceRect);
            // 调用远程调用
            clientBinder.getRemotePlayer().setSurfaceSize(playerId, surface, surfaceRect);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "setSurfaceSize", e);
        }
    }

    /**
     * 获取参数
     *
     * @param name 参数名称
     * @return 参数值
     */
    @Override
    public Object getProperties(HAGetParam name) {
        // Returns the raw remote value, or null when the reply is null or the call throws, so a
        // failed call looks the same as a null value.
        try {
           RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, name.getValue());
           if(param != null) {
               DmpLog.dLogcat(TAG, "getProperties:" + name+" value:"+param.getValue());
               return param.getValue();
           }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getProperties", e);
        }
        return null;
    }

    /**
     * 设置参数
     *
     * @param name  参数名称
     * @param value 参数值
     * @return 调用结果
     */
    @Override
    public int setProperties(HASetParam name, Object value) {
        // Works in two stages. First the display controller reacts locally to the parameter, then
        // the value is forwarded to the remote player. While displayController exists,
        // FINGER_PRINT, SET_SHOW_HARD_SUBTITLE and a non-Integer ONE_KEY_SWITCH return from the
        // first stage and are not forwarded. With no controller, every parameter is forwarded. The
        // result is 0 on every path.
        DmpLog.dLogcat(TAG, "setProperties:" + name + " value:" + value);
        // Wrapped once and used both for the local subtitle URL check and for the remote call.
        RemoteParameter param = new RemoteParameter(value);
        if (displayController != null) {
            displayController.setProperty(name, value);
            switch (name) {
                case SET_BLACK_SWITCH: {
                    // A value equal to Integer 1 hides subtitles and any other value shows them.
                    // equals is called on the value, so it must be non-null.
                    displayController.setSubtitleHidden(value.equals(1));
                }
                break;
                case SWITCH_SUBTITLES_TRACK: {
                    // A null or empty URL closes the subtitle window and anything else shows it.
                    // The cast requires a String value.
                    String subtitleUrl = (String) param.getValue();
                    if(TextUtils.isEmpty(subtitleUrl)){
                        DmpLog.iLogcat(TAG, "close subtitle when hardware");
                        displayController.closeSubtitle();
                    }else{
                        DmpLog.iLogcat(TAG, "show subtitle when hardware");
                        displayController.showSubtitle();
                    }
                }
                break;
                case SET_SURFACE_SIZE: {
                    // Refreshed before the remote call; onSeekCompleted below runs only after the
                    // call succeeds.
                    displayController.refreshDisplay();
                }
                break;
                case FINGER_PRINT: {
                    // Handled only locally: the return below skips the remote call.
                    displayController.setWindowState(WindowType.FINGER_PRINT,value.equals(1));
                    DmpLog.dLogcat(TAG, "set FingerPrint switch");
                }
                return 0;
                case SET_SHOW_HARD_SUBTITLE: {
                    DmpLog.iLogcat(TAG, "enable subtitle when hardware");
                    // Only Integer 1 enables the window. Like FINGER_PRINT, this is handled only
                    // locally.
                    displayController.setWindowState(WindowType.SUBTITLE,value.equals(1));
                    return 0;
                }
                case SWITCH_VR_ROTATION:
                    // The rotation is switched locally only when both a display view and a
                    // rotateHelper exist. The value is forwarded to the remote side in either
                    // case.
                    if(value instanceof Integer) {
                        View view = getDisplayView();
                        int type = (int) value;
                        if (view != null && rotateHelper != null) {
                            rotateHelper.switchRotation(type);
                        }
                    }
                    break;
                case SET_VR_USE_GYROSCOPE:
                    if(value instanceof Integer) {
                        int surfaceId = (int) value;
                        // A negative id leaves any existing rotateHelper in place. A non-negative
                        // id replaces it after unregistering the previous one's listener.
                        if(surfaceId >= 0) {
                            if(rotateHelper != null) {
                                rotateHelper.unregisterListener();
                            }
                            // Passes this object as the callback, so orientation readings arrive
                            // in onOrientionChange.
                            rotateHelper = new RotateHelper(context, surfaceId, this);
                        }
                    }
                    break;
                case ONE_KEY_SWITCH: {
                    // A non-Integer value is logged and dropped without reaching the remote side.
                    if(!(value instanceof Integer)) {
                        DmpLog.eLogcat(TAG, "value not instance of Integer");
                        return 0;
                    }
                    int temp = (int) value;
                    // For example, value 1 stores mode 1, builds the popup if a view exists and
                    // shows it when shouldShow agrees. Value 2 resets the mode to -1 and releases
                    // the popup.
                    if(temp == 0 || temp == 1) {
                        oneKeyMode=temp;
                        createOneKeyPop(oneKeyMode);
                        // createOneKeyPop returns null when no view is attached, hence the null
                        // check.
                        if(oneKeyPopWindow!=null && oneKeyPopWindow.shouldShow()){
                            oneKeyPopWindow.show();
                        }
                    } else{
                        oneKeyMode=-1;
                        releaseOneKeyPop();
                    }
                }
                    break;
                default:break;
            }
        }
        try {
            // 调用远程调用
            clientBinder.getRemotePlayer().setParameter(this.playerId, name.getValue(), param);
            // Reached only when setParameter did not throw.
            if (displayController != null) {
                switch (name) {
                    case SET_SURFACE_SIZE: {
                        displayController.onSeekCompleted();
                    }
                    break;
                }
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "setProperties", e);
        }
        return 0;
    }

    private void releaseOneKeyPop(){
        // Event intake is stopped before the queue is cleared. The field is then dropped so a
        // later createOneKeyPop builds a fresh window.
        if(oneKeyPopWindow!=null){
            //不接收新事件
            oneKeyPopWindow.stopReceivingEvents();
            //移除事件队列
            oneKeyPopWindow.clearEventQueue();
            oneKeyPopWindow=null;
        }
    }

    /**
     * Returns an existing window unchanged, ignoring the requested mode, so a new mode takes
     * effect only after releaseOneKeyPop. Otherwise builds a window on the current view with this
     * player's binder and id, and returns null when no view is attached.
     */
    public OneKeyPopWindow createOneKeyPop(final int oneKeyMode){
        DmpLog.dLogcat(TAG,"createOneKeyPop 1");
        if(oneKeyPopWindow!=null){
            return oneKeyPopWindow;
        }else{
            // SurfaceView wins when both views are set, the same preference as getDisplayView. With
            // neither set, none is built yet; attaching a view builds it in resetOneKeyPop.
            if(surfaceView != null) {
                oneKeyPopWindow= new OneKeyPopWindow(surfaceView.getContext(),surfaceView,clientBinder,playerId,oneKeyMode);
            } else if(textureView != null) {
                oneKeyPopWindow= new OneKeyPopWindow(textureView.getContext(),textureView,clientBinder,playerId,oneKeyMode);
            }
            return oneKeyPopWindow;
        }
    }

    /**
     * 准备
     */
    @Override
    public void prepare() {
        try {
            DmpLog.iLogcat(TAG, "prepare:kpi_ui_prepare,upTime="+DmpBase.getUpTime());
            // Cleared so buffer notices for the new session wait for onStartPlaying.
            playbackStarted = false;
            SQMManager.notifyPrepare();
            // 调用远程调用
            clientBinder.getRemotePlayer().prepare(playerId);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "prepare", e);
        }
    }

    /**
     * 开始
     */
    @Override
    public void start() {
        // Set before the remote call, so it stays true even if that call fails.
        playStatus = true;
        if (displayController != null) {
            // Display windows are refreshed before playback is requested.
            displayController.refreshWindows();
        }
        try {
            DmpLog.iLogcat(TAG, "start: kpi_ui_start,upTime="+DmpBase.getUpTime());
            // 调用远程调用
            clientBinder.getRemotePlayer().start(playerId);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "start", e);
        }
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        // Both flags drop, so buffering during the pause is not sent to SQM as buffer start or
        // finish.
        playStatus = false;
        playbackStarted = false;
        if (displayController != null) {
            displayController.pauseSubtitle();
        }
        try {
            DmpLog.iLogcat(TAG, "pause:");
            // 调用远程调用
            clientBinder.getRemotePlayer().pause(playerId);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "pause", e);
        }
    }

    /**
     * 跳转
     */
    @Override
    public void seekTo(int isAccurateSeek,int msec) {
        try {
            if (displayController != null) {
                // The subtitle position moves to the target before the remote seek and keeps that
                // value even if the seek throws.
                displayController.setSubtitlePosition(msec);
            }
            DmpLog.iLogcat(TAG, "seekTo:" + msec);
            // Buffering after a seek is not reported as buffer start or finish until
            // onStartPlaying fires again.
            playbackStarted = false;
            // 调用远程调用
            clientBinder.getRemotePlayer().seek(playerId,isAccurateSeek, msec);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "seekTo", e);
        }
    }

    /**
     * 挂起
     */
    @Override
    public void suspend() {
        playStatus = false;
        // Blocks onOrientionChange until resume, stop or release clears it.
        suspended = true;
        playbackStarted = false;
        if (displayController != null) {
            displayController.pauseSubtitle();
        }
        try {
            DmpLog.iLogcat(TAG, "suspend:");
            // 调用远程调用
            clientBinder.getRemotePlayer().suspend(playerId);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "suspend", e);
        }
    }

    /**
     * 恢复
     */
    @Override
    public void resume(int startPlayer) {
        // Clears suspended so sensor readings reach the remote side again; startPlayer is passed
        // through unchanged.
        playStatus = true;
        suspended = false;
        if (displayController != null) {
            displayController.refreshWindows();
        }
        try {
            DmpLog.iLogcat(TAG, "resume:");
            // 调用远程调用
            clientBinder.getRemotePlayer().resume(playerId,startPlayer);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "resume", e);
        }
    }

    /**
     * 停止
     */
    @Override
    public void stop() {
        // Unlike pause and suspend, stop leaves playStatus and playbackStarted unchanged.
        suspended = false;
        if (displayController != null) {
            displayController.pauseSubtitle();
        }
        // The gyroscope helper is dropped here, so VR rotation needs SET_VR_USE_GYROSCOPE again
        // before the next playback.
        if(rotateHelper != null) {
            DmpLog.iLogcat(TAG, "stop unregisterListener sensor");
            rotateHelper.unregisterListener();
            rotateHelper = null;
        }
        try {
            DmpLog.iLogcat(TAG, "stop:");
            // 调用远程调用
            clientBinder.getRemotePlayer().stop(playerId);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "stop", e);
        }
    }

    @Override
    public long getLastError() {
        // Returns 0 when the remote call throws, the same as a remote result of 0.
        try {
            DmpLog.iLogcat(TAG, "getLastError:");
            // 调用远程调用
            long err = clientBinder.getRemotePlayer().getLastError(playerId);
            DmpLog.iLogcat(TAG, "getLastError:" + err);
            return err;
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "stop", e);
        }
        return 0;
    }

    /**
     * 释放
     */
    @Override
    public void release() {
        // All cleanup steps share one try, so an exception in an earlier step skips the later
        // ones, including deleting the remote instance.
        suspended = false;
        SQMManager.notifyRelease();
        try {
            DmpLog.iLogcat(TAG, "_release_ begin");
            // 释放SurfaceView资源
            if(surfaceHolder != null) {
                surfaceHolder = null;
            }

            // After this, every display step in this class is skipped because of its null check.
            if (displayController != null) {
                displayController.release();
                displayController = null;
            }
            if(rotateHelper != null) {
                DmpLog.iLogcat(TAG, " unregisterListener sensor");
                rotateHelper.unregisterListener();
                rotateHelper = null;
            }
            // Local resources are freed before releaseDmpPlayer deletes the remote instance.
            releaseOneKeyPop();
            // 删除播放实例
            clientBinder.releaseDmpPlayer(playerId);
            DmpLog.iLogcat(TAG, "_release_ end");
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "_release_", e);
        }
    }

    /**
     * 获取视频高度
     *
     * @return 获取视频高度
     */
    @Override
    public int getVideoHeight() {
        // Returns 0 when the reply is null or the call throws. A reply that is not an Integer
        // fails the cast inside the try, so it also gives 0.
        try {
            DmpLog.dLogcat(TAG, "getVideoHeight:");
            // 调用远程调用
            RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, HAGetParam.MEDIA_HEIGHT.getValue());
            if(param != null) {
                return (int) param.getValue();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getVideoHeight", e);
        }
        return 0;
    }

    /**
     * 获取视频宽度
     *
     * @return 获取视频宽度
     */
    @Override
    public int getVideoWidth() {
        // Same rules as getVideoHeight, using MEDIA_WIDTH.
        try {
            DmpLog.dLogcat(TAG, "getVideoWidth:");
            // 调用远程调用
            RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, HAGetParam.MEDIA_WIDTH.getValue());
            if(param != null) {
                return (int) param.getValue();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getVideoWidth", e);
        }
        return 0;
    }

    /**
     * 获取视频时长
     *
     * @return 获取视频时长
     */
    @Override
    public int getDuration() {
        // 0 stands for a null reply, a failed call and a real zero alike.
        int duration = 0;
        try {
            // 调用远程调用
            RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, HAGetParam.MEDIA_DURATION.getValue());
            if(param != null) {
               duration = (int) param.getValue();
               DmpLog.dLogcat(TAG, "getDuration:" + duration);
               return duration;
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getDuration", e);
        }
        return 0;
    }

    /**
     * 获取当前播放位置
     *
     * @return 获取当前播放位置
     */
    @Override
    public int getCurrentPosition() {
        // Same rules as getDuration, using CURRENT_POSITION.
        try {
            int position = 0;
            // 调用远程调用
            RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, HAGetParam.CURRENT_POSITION.getValue());
            if(param != null) {
                position = (int) param.getValue();
                DmpLog.dLogcat(TAG, "getCurrentPosition:" + position);
                return position;
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getCurrentPosition", e);
        }
        return 0;
    }

    /**
     * 当前是否在播放
     *
     * @return 当前是否在播放
     */
    @Override
    public boolean isPlaying() {
        // Asks the remote side instead of reading playStatus, so the result can differ from
        // isPlayStatus. Returns false on a null reply or a failure.
        try {
            DmpLog.dLogcat(TAG, "isPlaying:");
            // 调用远程调用
            RemoteParameter param = clientBinder.getRemotePlayer().getParameter(playerId, HAGetParam.IS_PLAYING.getValue());
            if(param != null) {
                return (boolean) param.getValue();
            }
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "isPlaying", e);
        }
        return false;
    }

    /**
     * 设置准备监听器
     *
     * @param listener 准备监听器
     */
    @Override
    public void setOnPreparingListener(DmpPlayer.onPreparingListener listener) {
        // Replaces any earlier listener; passing null stops forwarding of this event.
        onPreparingListener = listener;
    }

    /**
     * 设置准备完成监听器
     *
     * @param listener 准备完成监听器
     */
    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * 设置完成监听器
     *
     * @param listener 完成监听器
     */
    @Override
    public void setOnCompletionListener(OnCompletionListener listener){
        onCompletionListener = listener;
    }

    /**
     * 设置缓冲更新监听器
     *
     * @param listener 缓冲更新监听器
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    /**
     * 设置Seek监听器
     *
     * @param listener Seek监听器
     */
    @Override
    public void setOnSeekListener(OnSeekListener listener) {
        onSeekListener = listener;
    }

    /**
     * 设置视频尺寸改变监视器
     *
     * @param listener 视频尺寸改变监视器
     */
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /**
     * 设置错误监听器
     *
     * @param listener 错误监听器
     */
    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * 设置信息监听器
     *
     * @param listener 信息监听器
     */
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public int getVideoHeightByBitrate(int bitrate){
        // Stays 0 when the remote call throws.
        int height = 0;
        try {
            DmpLog.dLogcat(TAG, "getVideoHeightByBitrate:");
            height = clientBinder.getRemotePlayer().getVideoHeightByBitrate(playerId,bitrate);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getVideoHeightByBitrate", e);
        }
        return height;
    }

    @Override
    public int getVideoWidthByBitrate(int bitrate){
        // Stays 0 when the remote call throws.
        int width = 0;
        try {
            DmpLog.dLogcat(TAG, "getVideoWidthByBitrate:");
            width = clientBinder.getRemotePlayer().getVideoWidthByBitrate(playerId,bitrate);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "getVideoWidthByBitrate", e);
        }
        return width;
    }
    /**
     * 设置媒体资源
     *
     * @param filePath 资源位置
     */
    @Override
    public void setDataSource(String filePath) {
        DmpLog.i(TAG,"kpi_ui_setdatasource,upTime="+DmpBase.getUpTime());
        // A failure is only logged; the caller is not told.
        try {
            /* 设置源数据URL */
            clientBinder.getRemotePlayer().setMediaUrl(playerId, filePath);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "setDataSource", e);
        }
    }

    /**
     * 设置媒体资源
     *
     * @param multiMediaJson 资源信息json
     */
    @Override
    public int setMultiMediaDataSource(String multiMediaJson) {
        DmpLog.i(TAG,"kpi_ui_setMultiMediaDataSource,upTime="+DmpBase.getUpTime());
        // Stays -1 when the remote call throws; otherwise the remote result is returned as is.
        int ret = -1;
        try {
            /* 设置多媒体源数据json */
            ret= clientBinder.getRemotePlayer().setMultiMediaJsonString(playerId,multiMediaJson);
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "setMultiMediaDataSource", e);
        }
        return  ret;
    }
    /**
     * @param player：DmpPlayer实例指针
     * @param what：事件ID
     * @param arg1：第一个参数
     * @param data：参数
     * @return 信息监听器的处理结果
     */
    @Override
    public boolean onInfo(DmpPlayer player, int what, int arg1, Object data) {
        // Codes 803, 804 and 805 are handled here and not passed to onInfoListener, so they return
        // false. Codes 814 and 820 are handled locally and then forwarded, and any other code is
        // only forwarded.
        boolean ret = false;
        DmpLog.iLogcat(TAG, "onInfo what:" + what + " extra:" + arg1 + " obj:" + data);
        switch (what) {
            case 803:
                // 803 paints a SurfaceView black and 804 makes it transparent; a TextureView is
                // left as it is.
                updateSurfaceBackground(false);
                break;
            case 804:
                updateSurfaceBackground(true);
                break;
            case 805:
                if(displayController != null) {
                    // The payload must be a Parcelable array, or the cast fails.
                    displayController.onSubtitleReceived((Parcelable[])data);
                }
                break;
            case 814:
                //关闭硬解字幕显示
                if (displayController != null) {
                    DmpLog.i(TAG,"onInfo  MEDIA_CODEC_SOFT  close subtitle");
                    displayController.setWindowState(WindowType.SUBTITLE,false);
                }
                if (onInfoListener != null) {
                    ret = onInfoListener.onInfo(player, what, arg1, data);
                }
                break;
            case 820:
                View view = getDisplayView();
                if(view != null) {
                    // Any arg1 other than 0 or 1 leaves the background unchanged, but the event is
                    // still forwarded.
                    if(arg1 == 1) {
                        // 黑屏移出画面
                        DmpLog.dLogcat(TAG, "handleMessage black out ");
                        view.setBackgroundColor(Color.BLACK);
                    } else if(arg1 == 0) {
                        // 离开黑屏
                        DmpLog.dLogcat(TAG, "handleMessage black in ");
                        // 0x00000000 is fully transparent.
                        view.setBackgroundColor(0x00000000);
                    }
                }
                if (onInfoListener != null) {
                    ret = onInfoListener.onInfo(player, what, arg1, data);
                }
                break;
            default:
                if (onInfoListener != null) {
                    ret = onInfoListener.onInfo(player, what, arg1, data);
                }
                break;
        }
        return ret;
    }

    /**
     * Only a SurfaceView display is changed: true clears its background to transparent and false
     * paints it black.
     */
    private void updateSurfaceBackground(boolean isShowBackground){
        View displayView = getDisplayView();
        if(displayView != null) {
            if(isShowBackground){
                if(displayView instanceof SurfaceView){
                    displayView.setBackgroundColor(Color.TRANSPARENT);
                }
            }else{
                if(displayView instanceof SurfaceView) {
                    displayView.setBackgroundColor(Color.BLACK);
                }
            }

        }
    }
    /**
     * @param player：DmpPlayer实例指针
     * @param what：错误类型
     * @param arg1：第一个参数
     * @param data：参数
     * @return 错误监听器的处理结果
     */
    @Override
    public boolean onError(DmpPlayer player, int what, int arg1, Object data) {
        // SQM is told and subtitles are closed before the app listener runs. The result is false
        // when no listener is set.
        DmpLog.dLogcat(TAG, "onError:" + what + " extra:" + arg1);
        SQMManager.notifyError();
        if(displayController != null){
            displayController.closeSubtitle();
        }
        boolean ret = false;
        if (onErrorListener != null) {
            ret = onErrorListener.onError(player, what, arg1, data);
        }

        return ret;

    }
    /**
     * @param player：DmpPlayer实例指针
     * @param arg1：第一个参数
     * @param arg2：第二个参数
     */
    @Override
    public void onVideoSizeChanged(DmpPlayer player, int arg1, int arg2) {
        DmpLog.dLogcat(TAG, "onVideoSizeChanged:");
        if (onVideoSizeChangedListener != null) {
            // arg1 and arg2 are passed through unchanged.
            onVideoSizeChangedListener.onVideoSizeChanged(player, arg1, arg2);
        }

    }
    /**
     * @param player：DmpPlayer实例指针
     */
    @Override
    public void onSeekComplete(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onSeekComplete:");
        if (onSeekListener != null) {
            onSeekListener.onSeekComplete(player);
        }
    }

    /***
     * seek开始时回调
     * @param player
     */
    @Override
    public void onSeekStart(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onSeekStart:");
        if (onSeekListener != null) {
            onSeekListener.onSeekStart(player);
        }

    }

    /**
     * A local flag set by start, pause, suspend and resume, not a query to the remote side.
     */
    public boolean isPlayStatus() {
        return playStatus;
    }

    /**
     * Below 100, a buffer start is reported only while playing and after onStartPlaying. At 100 or
     * more, a buffer finish is reported under the same condition, and play is reported in every
     * case. For example, 40 with both flags true starts buffering, and a later 100 finishes it and
     * reports play. 40 before onStartPlaying reports nothing.
     */
    public void notifySQMBufferUpdate(int percent) {
        DmpLog.dLogcat(TAG, "onSQMBufferUpdate:" + percent + "  isPlayStatus:" + playStatus );
        if (percent < 100 && playStatus && playbackStarted) {
            SQMManager.notifyStartBuffer();
        } else if (percent >= 100) {
            if(playStatus && playbackStarted) {
                SQMManager.notifyBufferFinish();
            }
            SQMManager.notifyPlay();
        }
    }

    /**
     * @param player：   DmpPlayer实例指针
     * @param percent： 百分比(0~100)
     */
    @Override
    public void onBufferingUpdate(DmpPlayer player, int percent) {
        // Only forwards to the listener; SQM buffer notices go through notifySQMBufferUpdate
        // instead.
        DmpLog.dLogcat(TAG, "_onBufferingUpdate_:" + percent + "  isPlayStatus:" + playStatus );
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(player, percent);
        }
    }

    /**
     * 首屏播放开始
     *
     * @param player：DmpPlayer实例指针
     */
    @Override
    public void onStartPlaying(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onStartPlaying:");
        // From here on, notifySQMBufferUpdate may report buffer start and finish.
        playbackStarted = true;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onStartPlaying(player);
        }
    }
    /**
     * @param player：DmpPlayer实例指针
     */
    @Override
    public void onCompletion(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onCompletion:");
        // SQM is told and subtitles are closed before the app listener runs.
        SQMManager.notifyComplete();
        if (displayController != null) {
            displayController.closeSubtitle();
        }
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(player);
        }

    }

    /**
     * Callback正在准备，但还没有准备完成。
     *
     * @param player：DmpPlayer实例指针
     */
    @Override
    public void onPreparing(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onPreparing");
        if (onPreparingListener != null) {
            onPreparingListener.onPreparing(player);

        }
    }

    /**
     * @param player：DmpPlayer实例指针
     */
    @Override
    public void onPrepared(DmpPlayer player) {
        DmpLog.dLogcat(TAG, "onPrepared:");
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(player);
        }
    }

    /**
     * @return DmpClient实例指针
     */
    @Override
    public DmpPlayer getDmpPlayer() {
        DmpLog.dLogcat(TAG, "getDmpPlayer:");
        // This object is itself the DmpPlayer, so it returns itself.
        return this;
    }

    /**
     * Called when a display view is attached. An existing popup is released, not rebuilt. Only
     * when none exists and the mode is 0 or 1 is a new one built on the current view and shown if
     * shouldShow agrees.
     */
    private void resetOneKeyPop(View sv, View tv){
        DmpLog.dLogcat(TAG,"resetOnekeyPop 1");
        if(oneKeyPopWindow!=null){
            releaseOneKeyPop();
        }else if(oneKeyMode == 0||oneKeyMode ==1) {
            // createOneKeyPop also stores the new window in the field, so the local refers to the
            // same object.
            OneKeyPopWindow oneKeyPopWindow = createOneKeyPop(oneKeyMode);
           if(oneKeyPopWindow.shouldShow()){
                oneKeyPopWindow.show();
            }
        }
    }


    @Override
    public void onOrientionChange(float[] sensorValues) {
        // Null readings and readings while suspended are dropped. Others go through setProperties
        // as SET_VR_ROTATE, which hits the default case and reaches the remote player.
        if(sensorValues != null && !suspended) {
            VRPosition position = new VRPosition(sensorValues);
            setProperties(HASetParam.SET_VR_ROTATE, position);
        }
    }

    public static void cloudLicenseInit(String serverUrl, String extraString){
        ClientBinder binder = ClientBinder.getInstance(null);
        try {
            // The server URL and extra string are bundled into one object and sent as action 1108;
            // a failure is only logged.
            CloudLienseInitParam cloudLienseInitParamObj=new CloudLienseInitParam(serverUrl,extraString);
            binder.invokeAction(1108, new RemoteParameter(cloudLienseInitParamObj));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "ACTION_CLOUD_LICENSE_INIT :", e);
        }
    }

    public static void setCaCertPath(String ca) {
        ClientBinder binder = ClientBinder.getInstance(null);
        try {
            // Sent as action 1107; a failure is only logged.
            binder.invokeAction(1107, new RemoteParameter(ca));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "ACTION_SET_CERT_PATH :", e);
        }
    }
    public static void setDrmCertReqParam(DrmCertReq param) {
        ClientBinder binder = ClientBinder.getInstance(null);
        try {
            // Sent as action 1109; a failure is only logged.
            binder.invokeAction(1109, new RemoteParameter(param));
        } catch (Exception e) {
            Log.e(TAG, "setDrmCertReqParam :", e);
        }
    }


    public static void setAlgPara(String algPara){
        ClientBinder binder = ClientBinder.getInstance(null);
        try {
            // Sent as action 1110; a failure is only logged.
            binder.invokeAction(1110, new RemoteParameter(algPara));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "ACTION_SET_ALG_PARA :", e);
        }
    }

    public static String getDmpPlayerVersion() {
        // Read locally from PlayerVersion, with no binder call.
        String version = PlayerVersion.getVersion();
        DmpLog.iLogcat(TAG, "dmp player version is " + version);
        return version;
    }
}
