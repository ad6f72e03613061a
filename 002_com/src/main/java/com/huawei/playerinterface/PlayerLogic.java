/*
 * Base player logic that runs its own looper thread, whose Handler turns internal messages
 * (prepare, buffering, seek, download info, errors, network changes) into the listener
 * notifications inherited from PlayerBase. A 100 ms scheduled task drives onTick, the optional
 * periodic and black-out hooks, debugger detection and trace events. A 40-second buffering
 * watchdog (message 16) becomes error 200 unless buffering reaches 100 percent or info 1102
 * arrives first. Calls must follow an order: startLogicThread creates the Handler that every send
 * method needs, setContext must come before startTimeTick, and releaseLogic ends the looper with
 * message -100.
 */
package com.huawei.playerinterface;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.huawei.PEPlayerInterface.PEBWSwitchInfo;
import com.huawei.PEPlayerInterface.PECdnInfo;
import com.huawei.PEPlayerInterface.PEHttpDownInfo;
import com.huawei.PEPlayerInterface.PESegDownInfo;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLock;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.outputblocking.MediaRouterCallback;
import com.huawei.playerinterface.outputblocking.PowerCheck;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.parameter.LicenseType;
import com.huawei.playerinterface.parameter.PlayerPara;
import com.huawei.so.PlayerProxyListener;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class PlayerLogic extends PlayerBase implements PlayerProxyListener {

    private static final String TAG = "HAPlayer_PlayerLogic";
    /**
     * Descriptions passed to notifyError; DRM_ERROR also replaces obj on any outgoing message
     * whose arg1 is 107.
     */
    protected static final String DRM_ERROR = "DRM Error";
    protected static final String MEDIA_START_ERROR = "Media Start Error";
    protected static final String MEDIA_INTERRUPTION_ERROR = "Media Interruption";
    private Surface surface;

    protected Rect displayRect = null;
    protected NetMedia netMedia = NetMedia.HLS;
    protected TimeShiftTimer timeShiftTimer = null;
    protected String sessionId = null;
    protected TraceReporter tracer = null;
    protected PlayerPara playPara = new PlayerPara();
    protected PlayerProxy playProxy = null;

    /**
     * Only returned by getProgress once playPara holds a URL; otherwise 0 is reported.
     */
    private int progress = 0;

    private MediaRouterCallback mediaRouterCallback = null;

    private PowerCheck powerCheck = null;

    protected boolean started = false;
    protected boolean ready = false;
    protected boolean active = false;

    /**
     * Guards only the started flag, which the tick thread and the logic thread both read.
     */
    private DmpLock dmpLock = new DmpLock();

    /**
     * Serves both as the tick period in milliseconds and as the number of ticks between debugger
     * checks, so that check runs about every 100 x 100 ms = 10 s.
     */
    private static final int TICK = 100;
    /**
     * Gates checkDebugMode on each tick; only releaseLogic clears it, and resetState leaves it
     * unchanged.
     */
    private boolean tickEnabled = true;
    /**
     * Starts at TICK so the first tick already reaches the threshold and checks for a debugger at
     * once.
     */
    private int tickCounter = TICK;
    /**
     * Bound to the logic thread's looper and null until startLogicThread has run; startBufferCheck
     * and endBufferCheck use it without a null check.
     */
    private Handler eventHandler = null;

    private ScheduledExecutorService tickExecutor = null;
    private NetworkChangeReceiver networkReceiver = null;
    private boolean periodicCheckEnabled = false;
    private boolean blackOutReport = false;
    private int traceTickCount = 0;

    protected int retryCount = 0;
    protected PECdnInfo cdnInfo = null;

    private Context context = null;
    private long lastError = 0;
    /**
     * Cleared at the end of every handleError call.
     */
    protected boolean errorReported = false;

    /**
     * One-shot flags so each connection KPI (DNS, redirect, first data) is reported once, until
     * resetConnectionState clears them.
     */
    private boolean dnsReported = false;
    private boolean redirectReported = false;
    private boolean hmsDataReported = false;
    /**
     * Shared by all instances; each logic thread takes the next value for its name.
     */
    private static int threadId = 0;

    public final static int SOFTWARE_DECODE = 0;
    public final static int HARDWARE_DECODE = 1;
    public final static int AUTO_DECODE = 2;
    public final static int UNKNOWN_DECODE = -1;

    /**
     * Each instance gets a random session id, which it shares with its TraceReporter together with
     * playPara; active is true from construction until releaseLogic.
     */
    public PlayerLogic() {
        active = true;
        sessionId = UUID.randomUUID().toString();
        tracer = new TraceReporter(this, playPara, sessionId);
    }

    /**
     * Leaves active, ready, tickEnabled and the handler in place; releaseLogic clears those
     * separately.
     */
    protected void resetState() {
        surface = null;
        displayRect = null;
        netMedia = NetMedia.HLS;
        retryCount = 0;
        // The running check is stopped before the reference is dropped, so startPowerCheck can
        // later build a fresh one.
        stopPowerCheck();
        powerCheck = null;
        mediaRouterCallback = null;
        started = false;
        tickCounter = TICK;
        periodicCheckEnabled = false;
        blackOutReport = false;
        traceTickCount = 0;
        cdnInfo = null;
        // Also unregisters the network receiver, which uses the current context, so the context
        // must still be set here.
        stopTimeTick();
        lastError = 0;
    }

    public boolean isActive() {
        return active;
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    protected boolean isStarted() {
        synchronized (dmpLock) {
            return started;
        }
    }

    protected void setStarted(boolean started) {
        synchronized (dmpLock) {
            this.started = started;
        }
    }

    /**
     * A URL may carry two alternatives split at the first '|'. For example, "a|b" yields "b" for
     * DASH with controlType 2 while seeking, and "a" in every other case; a URL without '|' is
     * returned unchanged.
     */
    protected String resolveUrl(String url, int controlType, boolean isSeeking) {
        if (url.indexOf('|') != -1) {
            String destUrl;
            if (NetMedia.DASH.equals(netMedia) && 2 == controlType
                && isSeeking) {
                destUrl = url.substring(url.indexOf('|') + 1);
            } else {
                destUrl = url.substring(0, url.indexOf('|'));
            }
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " deal url_src:" + url
                + " dest_url:" + destUrl);
            return destUrl;
        }
        return url;
    }

    /**
     * Logs the call and returns false once releaseLogic has cleared active.
     */
    protected boolean checkNotReleased(String funcName, String info) {
        PlayerLog.d(funcName, info);
        if (!active) {
            PlayerLog.e(funcName, info + " : PlayerLogic is released");
            return false;
        }
        return true;
    }

    /**
     * The base version only logs and reports success with 0.
     */
    @Override
    public int setProperties(HASetParam key, Object value) {
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " super setProperties() : key = " + key
            + ",value :" + value);
        return 0;
    }

    /**
     * False whenever no router callback exists: before the logic thread has run initOutputControl,
     * on SDK below 17, or after resetState.
     */
    public boolean hasOutputDisplay() {
        boolean isOutputDisplay;
        if (null != mediaRouterCallback) {
            isOutputDisplay = mediaRouterCallback.hasOutputDisplay();
        } else {
            PlayerLog.i(TAG, "outputCtrl no routerCallback, nomal play,hasOutputDisplay");
            isOutputDisplay = false;
        }
        return isOutputDisplay;
    }

    /**
     * A PowerCheck is built and started when none runs yet; resetState stops and drops it.
     */
    public void startPowerCheck() {
        if (powerCheck == null) {
            // Receives the logic thread's handler, which is still null if startLogicThread has not
            // run yet.
            this.powerCheck = new PowerCheck(this.getContext(), eventHandler);
            powerCheck.start();
        }
    }

    protected void stopPowerCheck() {
        if (powerCheck != null) {
            powerCheck.stop();
        }
    }

    /**
     * 初始化消息路由服务
     *
     * @param context 上下文
     * @param handler 处理消息
     */
    protected void initMediaRouter(Context context, Handler handler) {
        // Only the first call creates a callback; later calls keep the existing one until
        // resetState drops it.
        if (mediaRouterCallback == null) {
            mediaRouterCallback = new MediaRouterCallback(context, handler);
        } else {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " the  MediaRouterCallback dont is null");
        }
    }

    private static int getThreadId() {
        return threadId++;
    }

    /**
     * Handler is built on the new thread after Looper.prepare; the caller returns once it exists.
     */
    protected void startLogicThread() {
        final CountDownLatch handlerReady = new CountDownLatch(1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The no-argument Handler binds to this thread's looper, which the preceding
                // Looper.prepare created.
                eventHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        handleLogicMessage(msg);
                    }
                };
                // Released before initOutputControl runs, so the caller may continue while the
                // media router is still being set up.
                handlerReady.countDown();
                initOutputControl(getContext());
                // Blocks here, processing messages, until handleLogicMessage quits the looper on
                // message -100.
                Looper.loop();
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " logicInit thread to exit");
            }
        }, "LogicThread :" + getThreadId()).start();
        // Messages sent before the handler exists would be lost, so the caller waits for it.
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            // If interrupted, the caller returns with the interrupt flag restored, and
            // eventHandler may still be null.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Arms the buffering watchdog with 0 percent, so playback that never reports progress becomes
     * error 200 after 40 s.
     */
    protected void startPlayer() {
        startTimeTick();
        startBufferCheck(0);
    }

    /**
     * Lets the next connection report its DNS, redirect and first-data KPIs again, and disarms the
     * buffering watchdog.
     */
    protected void resetConnectionState() {
        dnsReported = false;
        redirectReported = false;
        hmsDataReported = false;
        endBufferCheck();
    }

    /**
     * Hook for subclasses; onPrepareEnd runs on the logic thread when message -101 arrives.
     */
    protected void onPrepareStart() {
    }

    protected void onPrepareEnd() {
    }

    /**
     * Base no-op; handleLogicMessage calls it on the logic thread for message -102, with the key
     * from HASetParam.valueOf(arg1).
     */
    public int setParam(HASetParam key, Object value) {
        return 0;
    }

    protected void releaseLogic() {
        // The flags are cleared first, so a tick already in progress stops calling onTick and the
        // other hooks before resetState shuts the executor down.
        active = false;
        periodicCheckEnabled = false;
        blackOutReport = false;
        tickEnabled = false;
        super.release();
        resetState();
        // Sent last, since eventHandler survives resetState; -100 is handled ahead of the active
        // check, so the looper still quits.
        sendMessage(-100, 0, 0, null);
    }

    /**
     * 初始化输出方向系统信息
     *
     * @param context 上下文
     */
    protected void initOutputControl(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // MediaRouter output control is only set up on API level 17 and above; below that,
        // hasOutputDisplay stays false.
        if (sdkVersion >= 17) {
            initMediaRouter(context, eventHandler);
        } else {
            PlayerLog.i(TAG, "InstanceId:" + instanceId
                + " the sdk version small to 17,the sdk version code is :" + sdkVersion);
        }
    }

    public static int getPlayerSysTick() {
        return TICK;
    }

    /**
     * When enabled, reportBlackOut runs on every 100 ms tick.
     */
    protected void setBlackOutReport(boolean enable) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " set report black out switch stat is :"
            + enable);
        blackOutReport = enable;
    }

    protected void onPeriodicCheck() {
    }

    /**
     * Called every tick while active, on the executor thread rather than the logic thread.
     */
    protected abstract void onTick();

    /**
     * stopPlayer and resetPlayer are both called from handleError for every error code except 0
     * and 128.
     */
    protected abstract void stopPlayer();

    protected abstract void resetPlayer();

    protected abstract long getPlayProgramTime();

    /**
     * Used for message 6; only a positive result is applied as the subtitle track.
     */
    protected abstract int getPlayerPosition();

    /**
     * Called when the buffering watchdog's error 200 is handled.
     */
    protected abstract void onInfoError();

    protected void startTimeTick() {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " player start time tick");

        // Registered only once per start; context must be set, since it is dereferenced here.
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver(context, eventHandler);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " register network change receiver. ");
        }

        // Created only when none exists, so repeated calls do not add more tick tasks; the first
        // run comes after 100 ms, then every 100 ms.
        if (tickExecutor == null) {
            PlayerLog.d("PlayerPara", "startPlayTime:0");
            tickExecutor = Executors.newSingleThreadScheduledExecutor();
            tickExecutor.scheduleAtFixedRate(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     // An exception that escaped a fixed-rate task would
                                                     // cancel all later runs, so catching it keeps the
                                                     // tick alive.
                                                     try {
                                                         if (active) {
                                                             onTick();
                                                         }
                                                         if (periodicCheckEnabled) {
                                                             onPeriodicCheck();
                                                         }
                                                         if (blackOutReport) {
                                                             reportBlackOut();
                                                         }
                                                         if (tickEnabled) {
                                                             checkDebugMode();
                                                         }
                                                         // Every tenth tick, about once a second, buffer and
                                                         // CPU/memory trace events are recorded.
                                                         if (++traceTickCount >= 10) {
                                                             traceTickCount = 0;
                                                             tracer
                                                                 .traceEvent(
                                                                     TraceEventType.TRACE_EVENT_TYPE_BUFFER,
                                                                     0);
                                                             tracer
                                                                 .traceEvent(
                                                                     TraceEventType.TRACE_EVENT_CPU_MEM,
                                                                     0);
                                                         }
                                                     } catch (Exception e) {
                                                         PlayerLog.e(TAG, e);
                                                     }
                                                 }
                                             }, PlayerLogic.getPlayerSysTick(),
                PlayerLogic.getPlayerSysTick(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * With tickCounter starting at 100, the first call raises it to 101 and checks at once; after
     * the reset to 0 it checks again every 100 calls.
     */
    private void checkDebugMode() {
        tickCounter++;
        if (tickCounter >= TICK) {
            tickCounter = 0;
            // a debugger attached is reported as error 111 (root check)
            if (DmpBase.isUnderDebug() && playPara.isReady()) {
                PlayerLog.i(TAG, "InstanceId:" + instanceId + " DmpBase.isUnderDebug():"
                    + DmpBase.isUnderDebug());
                sendMessage(100, 111, 0, null);
            }
        }
    }

    /**
     * shutdown lets a tick in progress finish but schedules no more; nulling the field lets
     * startTimeTick create a new executor.
     */
    protected void stopTimeTick() {
        if (tickExecutor != null) {
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " stop time tick");
            tickExecutor.shutdown();
            tickExecutor = null;
            PlayerLog.d("PlayerPara", "stopPlayTime:0");
        }

        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
            PlayerLog.i(TAG, "InstanceId:" + instanceId + " unregister network change receiver. ");
        }
    }

    /**
     * Unlike sendMessage, nothing is queued if a message with the same what is already pending, so
     * repeated delayed requests do not stack.
     */
    protected void sendDelayedMessage(int what, int arg1, int arg2, Object obj, int delayMillis) {
        if (eventHandler == null) {
            PlayerLog
                .e(TAG, "InstanceId:" + instanceId + " sendMessageAtPeriod fail eventHandler is null");
        } else {
            Message msg = eventHandler.obtainMessage(what, arg1, arg2, obj);
            // Error 107 always carries the DRM description, whatever obj the caller passed.
            if (msg.arg1 == 107) {
                msg.obj = DRM_ERROR;
            }
            if (!eventHandler.hasMessages(what)) {
                eventHandler.sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    /**
     * 发送处理事件
     *
     * @param aWhat 通知类型
     * @param arg1 类型1
     * @param arg2 类型2
     * @param obj 携带参数
     */
    protected void sendMessage(int aWhat, int arg1, int arg2, Object obj) {
        // Without a handler the message is logged and dropped rather than queued.
        if (eventHandler == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId
                + " handleSendMessage fail eventHandler is null");
        } else {
            // 从消息池取出一个可用的消息实体,没有生成一个新的，避免频繁的gc
            Message msg = eventHandler.obtainMessage(aWhat, arg1, arg2, obj);
            if (msg.arg1 == 107) {
                msg.obj = DRM_ERROR;
            }
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Only what and obj are set; arg1 and arg2 stay 0, and there is no DRM rewrite.
     */
    protected void sendMonitorMessage(int aWhat, Object obj) {
        if (eventHandler == null) {
            PlayerLog.e(TAG, "InstanceId:" + instanceId
                + " handleSendMessage fail eventHandler is null");
        } else {
            Message msg = eventHandler.obtainMessage();
            msg.what = aWhat;
            msg.obj = obj;
            eventHandler.sendMessage(msg);
        }
    }

    protected void sendInfoMessage(int arg1, int arg2, Object obj) {
        if (eventHandler != null) {
            // Info 1102 disarms the buffering watchdog and discards queued buffering updates (what
            // 3), so a stale update cannot re-arm it.
            if (1102 == arg1) {
                endBufferCheck();
                eventHandler.removeMessages(3);
            }
        }
        sendMessage(200, arg1, arg2, obj);
    }

    public void startBufferCheck(int percent){
        // A pending watchdog is left untouched; percent travels in arg1, and arg2 is 0, which
        // becomes the error code of the resulting error 200.
        if (!eventHandler.hasMessages(16)) {

            PlayerLog.i(TAG,"InstanceId:" + instanceId + " startBufferCheck has no message send:" + percent);

            // Buffering has 40 s to finish before the watchdog fires.
            int bufferCheckDelay = 40000;
            eventHandler.sendMessageDelayed(
                eventHandler.obtainMessage(16,
                                           percent, 0), bufferCheckDelay);
        }
    }

    public void endBufferCheck(){
        PlayerLog.i(TAG,"InstanceId:" + instanceId + " endBufferCheck");
        eventHandler.removeMessages(16);
    }

    /**
     * Removing first restarts the 40 s window: 50 percent at t=0 arms for t=40 s, and 60 percent
     * at t=30 s rearms for t=70 s; 100 percent or more just disarms it.
     */
    public void updateBuffering(int percent){
        endBufferCheck();
        if(percent <100){
            startBufferCheck(percent);
        }
    }

    /**
     * Unlike updateBuffering, a pending watchdog keeps its original deadline; only a value of 100
     * or more disarms it, and the raw percent still reaches listeners.
     */
    protected void onBufferingUpdate(int percent) {
        if (percent < 100) {
            startBufferCheck(percent);
        } else if(percent >= 100){
            endBufferCheck();
        }
        super.notifyBufferingUpdate(this, percent);
    }

    /**
     * Every message arrives here on the logic thread's looper; -100 is checked before the
     * display-mode and active guards so releaseLogic can always stop the loop even after an error
     * or release.
     */
    private void handleLogicMessage(Message msg) {
        if (msg.what == -100) {
            Looper.myLooper().quit();
            return;
        }
        // Any display mode above 0 means an error has already been handled, so every later message
        // except -100 is ignored.
        if (null != playPara && 0 < playPara.getDisplayMode()) {
            PlayerLog.i(TAG, "handleMessage but errcnt > 0 so needn't send msg.what:" + msg.what
                + " arg1:" + msg.arg1 + "arg2: " + msg.arg2);
            return;
        }

        if (!active) {
            return;
        }

        switch (msg.what) {
            case -102: {
                setParam(HASetParam.valueOf(msg.arg1), msg.obj);
                break;
            }
            case -101: {
                onPrepareEnd();
                break;
            }
            case 0:
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_PREPARING");
                notifyPreparing(this);
                break;

            case 1: {
                // Prepared is notified only while autoPlay is false; setting it to true afterwards
                // suppresses any repeated message 1.
                if (null == playPara || playPara.isAutoPlay()) {
                    PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_PREPARED but internal state, "
                        + "needn't send msg");
                    break;
                }
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_PREPARED");
                notifyPrepared(this);
                playPara.setAutoPlay(true);
                break;
            }

            case 2: {
                notifyCompletion(this);
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE");
                break;
            }

            case 3: {
                PlayerLog.i(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_BUFFERING_UPDATE, "
                        + "buffering:" + msg.arg1);
                onBufferingUpdate(msg.arg1);
                break;
            }

            case 4:
                notifySeekComplete(this);
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " handleMessage seek complete");
                break;
            case 5:
                PlayerLog.d(TAG, "InstanceId:" + instanceId + " videoSizeChange width = " + msg.arg1 + ", "
                    + "height = " + msg.arg2);
                notifyVideoSizeChanged(this, msg.arg1, msg.arg2);
                break;
            // Sets the subtitle track only when the position is known and positive.
            case 6: {
                if (active) {
                    int position = getPlayerPosition();
                    if (position > 0) {
                        playPara.setSubtitleTrack(position);
                    }
                }
                break;
            }
            case 7: {
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE before");
                // Download, bitrate-switch and segment info are forwarded under the fixed info
                // types 808, 810 and 809, with arg2 as the code.
                notifyHttpDownInfo(this, 808, msg.arg2,
                    (PEHttpDownInfo) msg.obj);
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_PLAYBACK_COMPLETE end");
                break;
            }
            case 8: {
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO before");
                notifyBwSwitchInfo(this, 810, msg.arg2,
                    (PEBWSwitchInfo) msg.obj);
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_BWSWITCH_INFO end");
                break;
            }
            case 9: {
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_SEGMENT_DOWN_INFO"
                        + " before");
                notifySegDownInfo(this, 809, msg.arg2,
                    (PESegDownInfo) msg.obj);
                PlayerLog.d(TAG,
                    "InstanceId:" + instanceId + " handleMessage HAInternalMessage.HA_MESSAGE_" +
                        "SEGMENT_DOWN_INFO end");
                break;
            }
            case 13: {
                processEvent(msg.arg1);
                break;
            }
            case 14: {
                // Re-posted as info 805 with the same obj, so it reaches listeners through the
                // queue as message 200.
                sendMessage(200, 805, 0, msg.obj);
                break;
            }
            case 15: {
                notifyStartPlaying(this);
                break;
            }
            case 16: {
                // buffering did not finish in time: reported as error 200
                sendMessage(100, 200, msg.arg2, null);
                break;
            }
            case 100:
                handleError(msg);
                break;

            case 200:
                PlayerLog.d(TAG, "handleMessage HAInternalMessage.HA_MESSAGE_INFO, InfoType = " + msg.arg1
                    + ", InfoCode = " + msg.arg2);
                notifyInfo(this, msg.arg1, msg.arg2, msg.obj);
                break;

            case 300: {
                // Records the network change with arg1 as the event value.
                if (null != tracer) {
                    tracer.traceEvent(TraceEventType.TRACE_EVENT_NETWORK_CHANGE, msg.arg1);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置播放器错误信息
     * @param errorCode
     */
    public void setLastError(long errorCode) {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " setLastError:" + errorCode);
        lastError = errorCode;
    }

    @Override
    public long getLastError() {
        // Logs on every read, including the one made when an error is traced.
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " getLastError:" + lastError);
        return lastError;
    }

    /**
     * Only the first error is handled while display mode is 0; most branches then set it to 1,
     * which makes handleLogicMessage drop everything after, so at most one error reaches
     * notifyError.
     */
    private void handleError(Message msg) {
        if (playPara.getDisplayMode() == 0) {
            // The description depends on whether playback had started, unless the switch below
            // overrides it.
            String errorDes = "";
            if (isStarted()) {
                errorDes = MEDIA_INTERRUPTION_ERROR;
            } else {
                errorDes = MEDIA_START_ERROR;
            }
            switch (msg.arg1) {
                case 107:
                    errorDes = DRM_ERROR;
                    playPara.setDisplayMode(1);
                    break;
                case 111:
                    // The root-check error is latched only when the license flag allows it
                    // (default true); otherwise display mode stays 0 and later errors are still
                    // handled.
                    if (DmpBase.getLicenseBool(LicenseType.ROOT_CHECK.getValue(), true)) {
                        setLastError(20001000L);
                        playPara.setDisplayMode(1);
                    }
                    break;
                case 128:
                    // Error 128 is latched only when the proxy is not paused; playProxy must be
                    // set for this branch.
                    if (!playProxy.isPaused()) {
                        playPara.setDisplayMode(1);
                    }
                    break;
                case 200:
                    onInfoError();
                    playPara.setDisplayMode(1);
                    break;
                default:
                    // Error 110 records last error 20005000 before the shared default handling.
                    if (msg.arg1 == 110) {
                        setLastError(20005000L);
                    }
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " onError:" + msg.arg1);
                    playPara.setDisplayMode(1);
                    break;
            }

            // Codes 0 and 128 leave the player running; every other code stops and resets it.
            if (msg.arg1 != 0 && msg.arg1 != 128) {
                PlayerLog.d(TAG, "stopPEPlayer InstanceId:" + instanceId + " onError:" + msg.arg1);
                stopPlayer();
                resetPlayer();
            }

            // The long error is converted through its decimal string; the codes set in this class,
            // 20001000 and 20005000, fit in an int.
            tracer.traceEvent(TraceEventType.TRACE_EVENT_ON_EERROR,
                Integer.parseInt(getLastError() + ""), msg.arg2);
            // 输出具体错误原因
            printErrorReason(msg.arg1, msg.arg2, playPara.getDisplayMode(), errorDes);
            // Error 128 while the proxy is paused is logged instead of notified, which together
            // with the unlatched display mode lets a later error 128 be reported once playback
            // resumes.
            if (msg.arg1 == 128
                && null != playProxy && playProxy.isPaused()) {
                PlayerLog.i(TAG,
                    "InstanceId:" + instanceId + " onError: INVALID_STREAM_PLAYLIST_NOT_UPDATE is " + "canceld " + "by" + " TSTV pause");
            } else {
                notifyError(this, msg.arg1, msg.arg2, errorDes);
            }
        }
        errorReported = false;
    }

    /**
     * Base handling of message 13 only logs; subclasses that post it are expected to override
     * this.
     */
    protected void processEvent(int eventType) {
        PlayerLog.e(TAG, "InstanceId:" + instanceId + " processPEPlayerEvent: it should not go to here");
    }

    @Override
    public void onProxyCallBack(int callBackCode) {
        // Codes 200, 201 and 202 become infos 901, 902 and 903, each at most once until
        // resetConnectionState; other codes are ignored.
        PlayerLog.d(TAG, "InstanceId:" + instanceId + " onProxyCallBack eventCode:" + callBackCode);
        switch (callBackCode) {
            case 200: {
                if (!dnsReported) {
                    dnsReported = true;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " KPI Info : = CONNECTION_DNS_OK");
                    sendMessage(200,
                        901, 0, null);
                }
                break;
            }
            case 201: {
                if (!redirectReported) {
                    redirectReported = true;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " KPI Info : = CONNECTION_REDIRECT_OK");
                    sendMessage(200,
                        902, 0, null);
                }
                break;
            }
            case 202: {
                if (!hmsDataReported) {
                    hmsDataReported = true;
                    PlayerLog.d(TAG, "InstanceId:" + instanceId + " KPI Info : = CONNECTION_RECEIVED_HMS_DATA_OK");
                    sendMessage(200,
                        903, 0, null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns 0 until a URL is set, regardless of the stored value.
     */
    public int getProgress() {
        if (playPara.getUrl() == null) {
            return 0;
        }
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Searches ErrorCodeMapping for the first entry whose code equals what; with no match the
     * result is "unsupported error". errorCount receives the display mode from handleError.
     */
    public static String printErrorReason(int what, int extra, int errorCount, Object errorDes) {
        String errorStr = "unsupported error";
        String errorInfo =
            "Error type is:" + what + ", error code is:" + extra + " ,report " + "number is:" + errorCount
                + " ,The cause of the error is :";
        // 获取具体错误原因
        ErrorCodeMapping[] code = ErrorCodeMapping.values();
        for (int i = 0; i < code.length; i++) {
            if (code[i].getErrorCode() == what) {
                errorStr = code[i].getErrorString();
                break;
            }
        }
        // A mapping with an empty string logs only "Unknown error", without the error details.
        if (errorStr.equals("")) {
            PlayerLog.e(TAG, "Unknown error" );
        } else {
            PlayerLog.e(TAG, errorInfo + errorStr + ",error type is :" + errorDes);
        }
        return errorStr;
    }

    /**
     * Base version only logs; it runs on every tick while black-out reporting is enabled.
     */
    protected void reportBlackOut() {
        PlayerLog.i(TAG, "InstanceId:" + instanceId + " run int parent");
    }
}
