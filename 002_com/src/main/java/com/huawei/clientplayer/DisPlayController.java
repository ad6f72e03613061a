/*
 * Drives the on-screen fingerprint watermark and subtitle overlays of a player client, and feeds
 * periodic play statistics to SQMManager. The constructor starts a single-thread scheduler that
 * ticks every 100 ms. Once createWindow has set windowCreated, each tick reports SQM figures on
 * the timer thread. If either overlay is on, the tick also posts MSG_LOOP to a main-looper
 * handler, which redraws the watermark and either clears or time-syncs the subtitles. Watermark
 * settings collect in fingerPrintPara and messageStyle and are handed to HAFingerPrint when
 * createFingerPrintWindow builds it. The flags needShowSubtitle, fingerPrintEnabled and
 * windowCreated are shared by the calling thread, the timer thread and the handler, and release
 * stops the timer and drops queued ticks.
 */
package com.huawei.clientplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.dmpbase.DmpLog;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.PlayerLogic;
import com.huawei.playerinterface.fingerprint.FingerPrintPara;
import com.huawei.playerinterface.fingerprint.HAFingerPrint;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.popupwindow.HAMessageStyle;
import com.huawei.playerinterface.popupwindow.SubtitleTextview;
import com.huawei.sqm.SQMManager;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DisPlayController
{

    private static final String TAG = "DisPlayController";

    /**
     * Player that answers property reads (play type, playing time, state, bitrate) and receives
     * the debug watermark settings; set once in the constructor.
     */
    private DmpClient dmpClient = null;

    /**
     * Created by showSubtitleWindow and null until then; each method here that uses it checks for
     * null first.
     */
    private SubtitleTextview subtitleView;

    private HAFingerPrint fingerPrint = null;

    /**
     * Gates the watermark redraw in the handler and, together with needShowSubtitle, decides
     * whether the timer posts MSG_LOOP at all.
     */
    private boolean fingerPrintEnabled = false;

    /**
     * Whether subtitles are active; it also decides whether createWindow builds the subtitle view.
     * closeSubtitle clears it and showSubtitle restores it from lastNeedShowSubtitle.
     */
    private boolean needShowSubtitle = false;

    /**
     * When true while needShowSubtitle is set, each tick clears the drawn subtitles instead of
     * syncing them to the playing time.
     */
    private boolean subtitleHidden = false;

    /**
     * Set by createWindow and cleared by release; the timer task does nothing while it is false.
     */
    private boolean windowCreated = false;

    /**
     * Text style handed to each new HAFingerPrint; defaulted in the constructor and updated by
     * applyProperty.
     */
    private HAMessageStyle messageStyle = null;

    private FingerPrintPara fingerPrintPara = null;

    /**
     * Saved subtitle flag, so that closeSubtitle followed by showSubtitle returns needShowSubtitle
     * to its value before closing.
     */
    private boolean lastNeedShowSubtitle = false;

    /**
     * Timer initial delay and period, in milliseconds.
     */
    private static final int DISPLAY_INTERVAL = 100;

    /**
     * Watermark settings that applyDebugSettings pushes to the player for builds whose version
     * string marks them as debug or prerelease.
     */
    private static int FINGER_PRINT_ENABLE_IN_DEBUG_VERSION = 1;

    private static int FINGER_PRINT_DURATION_IN_DEBUG_VERSION = 5;

    private static int FINGER_PRINT_INTERVAL_IN_DEBUG_VERSION = 0;

    private static String DEBUG_VERSION_FINGER_PRINT_CONTENT = "This version is only for debugging!";

    /**
     * Running sum of PlayerLogic.getPlayerSysTick() values added on each tick; a report is sent
     * once it reaches mSQMParaCycle.
     */
    private int sqmElapsed = 0;
    /**
     * The same kind of sum, but counted only on ticks where the state is 3 and the client reports
     * playing; it is sent with each report.
     */
    private int sqmPlayTime = 0;
    private static final int mSQMParaCycle = 1000;

    /**
     * Created by startTimer, which only the constructor calls; release shuts it down.
     */
    private ScheduledExecutorService timer = null;

    /**
     * Message code for the per-tick display work; release removes pending ones.
     */
    private static final int MSG_LOOP = 4587001;

    /**
     * Runs the overlay work on the main looper, because Views must be touched on the UI thread and
     * the ticks come from the timer thread.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {

        switch (msg.what)
        {
        case MSG_LOOP:
        {

            if (fingerPrintEnabled && (null != fingerPrint))
            {
                fingerPrint.updateDisplay();
            }

            if (needShowSubtitle)
            {
                // While hidden, clearDisplay runs on every tick; otherwise the subtitles are
                // advanced to the player's current time.
                if (subtitleHidden)
                {
                    hideSubtitle();
                }
                else
                {
                    syncSubtitleTime();
                }
            }

             DmpLog.iLogcat(TAG, "Loop 1");

            break;
        }
        default:
            break;
        }
        }

    };

    public DisPlayController(DmpClient clientPlayer)
    {
        dmpClient = clientPlayer;

        applyDebugSettings();

        // The timer starts here but does no work until createWindow sets windowCreated.
        startTimer();

        // fingerPrintPara and messageStyle must exist before setProperty or
        // createFingerPrintWindow dereference them.
        if (null == fingerPrintPara)
        {
            fingerPrintPara = new FingerPrintPara();
        }
        if (null == messageStyle)
        {
            messageStyle = new HAMessageStyle(-2, -2);
        }
    }

    /**
     * For debug or prerelease builds, turns the watermark flag on and sends the enable, duration,
     * interval and text settings to the player through dmpClient.setProperties.
     */
    private void applyDebugSettings()
    {
        if (!isDebugVersion())
        {
            return;
        }

        fingerPrintEnabled = true;

        dmpClient.setProperties(HASetParam.FINGER_PRINT, Integer.valueOf(FINGER_PRINT_ENABLE_IN_DEBUG_VERSION));

        dmpClient.setProperties(HASetParam.FINGER_PRINT_DURATION, Integer.valueOf(FINGER_PRINT_DURATION_IN_DEBUG_VERSION));

        dmpClient.setProperties(HASetParam.FINGER_PRINT_INTERVAL, Integer.valueOf(FINGER_PRINT_INTERVAL_IN_DEBUG_VERSION));

        dmpClient.setProperties(HASetParam.FINGER_PRINT_CONTENT, DEBUG_VERSION_FINGER_PRINT_CONTENT);
    }

    private boolean isDebugVersion()
    {
        String playerVersion = DmpFactory.getHAPlayerVersion();

        // The match is case-sensitive and can fall anywhere in the version string.
        return ((playerVersion.contains("debug")) || (playerVersion.contains("prerelease")));
    }

    public void setSubtitleHidden(boolean hide)
    {
        subtitleHidden = hide;
    }

    /**
     * FINGER_PRINT toggles the watermark. SUBTITLE sets both the live and the saved subtitle flag,
     * so a later showSubtitle keeps this choice. Other types are ignored.
     */
    public void setWindowState(WindowType winType, boolean enable)
    {
        switch (winType)
        {
        case FINGER_PRINT:
        {
            fingerPrintEnabled = enable;
            break;
        }
        case SUBTITLE:
        {
            needShowSubtitle = enable;
            lastNeedShowSubtitle = enable;
            break;
        }
        default:
            break;
        }
    }

    public void setProperty(HASetParam type, Object value)
    {
        // Forwards the value to the live watermark if there is one, then records it locally so a
        // watermark created later by createFingerPrintWindow also picks it up.
        if (null != fingerPrint)
        {
            fingerPrint.setProperty(type, value);
        }

        applyProperty(type, value);
    }

    /**
     * 设置属性
     * @param type 属性在HASetParam里面定义
     * @param value 属性对应的值，对应关系如下：
     * FINGER_PRINT                 防伪水印开关
     * FINGER_PRINT_DURATION        水印显示的时间
     * FINGER_PRINT_INTERVAL        水印轮序的时间
     * FINGER_PRINT_FONTCOLOR       水印的字体颜色
     * FINGER_PRINT_BKCOLOR         水印的字体背景色
     * FINGER_PRINT_FONTSIZE        水印的字体大小
     * FINGER_PRINT_OPACITY         水印字体透明度
     * FINGER_PRINT_CONTENT         水印的内容
     */

    private void applyProperty(HASetParam type, Object value)
    {
        float durationTime;

        Class<?> valueType = type.getValueType();

        // Rejects null and any value whose class is not exactly getValueType. A subclass, or a
        // Long where an Integer is expected, is logged and ignored.
        if ((null == value) || (!(value.getClass().equals(valueType))))
        {
            PlayerLog.e(TAG, " setFingerPrintsetProperties() ->type:" + type + "  value is not " + valueType.getName());
            return;
        }

        switch (type)
        {

        case FINGER_PRINT:
            fingerPrintPara.setEnable(((Integer)value).intValue());
            break;

        case FINGER_PRINT_INTERVAL:
            fingerPrintPara.setInterval(((Integer)value).intValue());
            break;

        case FINGER_PRINT_DURATION:
            // The duration goes through toString and Float.valueOf, so an Integer 5 becomes 5.0f
            // once it has passed the class check.
            durationTime = Float.valueOf(value.toString()).floatValue();
            fingerPrintPara.setDuration(durationTime);
            break;
        case FINGER_PRINT_OPACITY:
            messageStyle.setAlpha(((Integer)value).intValue());
            break;

        case FINGER_PRINT_FONTSIZE:
            messageStyle.setTextSize(((Integer)value).intValue());
            break;

        case FINGER_PRINT_BKCOLOR:
            messageStyle.setBackgroundColor((String)value);
            break;

        case FINGER_PRINT_FONTCOLOR:
            messageStyle.setTextColor((String)value);
            break;

        case FINGER_PRINT_CONTENT:
            fingerPrintPara.setContent(((String)value));
            break;

        default:
            break;
        }
    }

    /**
     * Stops and drops any existing subtitle view, builds a new one on parent, then enables its
     * display through refreshWindows.
     */
    protected void showSubtitleWindow(View parent)
    {
        if (null != subtitleView)
        {
            subtitleView.stopAll();
            subtitleView = null;
        }

        subtitleView = new SubtitleTextview(parent.getContext(), parent);

        refreshWindows();
    }

    /**
     * Releases the previous watermark before building one from the current messageStyle and
     * fingerPrintPara, so only one HAFingerPrint is held at a time.
     */
    protected void createFingerPrintWindow(View parent)
    {
        if (null != fingerPrint)
        {
            fingerPrint.release();
            fingerPrint = null;
        }

        fingerPrint = new HAFingerPrint(parent.getContext(), parent, messageStyle, fingerPrintPara);

        fingerPrint.show();
    }

    /**
     * Re-lays out the watermark and re-enables subtitle display; pauseSubtitle undoes the subtitle
     * part.
     */
    public void refreshWindows()
    {
        if (null != fingerPrint)
        {
            fingerPrint.refreshLayout();
        }

        if (null != subtitleView)
        {
            subtitleView.enableDisplay();
        }
    }

    public void pauseSubtitle()
    {
        if (null != subtitleView)
        {
            subtitleView.disableDisplay();
        }
    }

    public void setSubtitlePosition(int mode)
    {
        if (null != subtitleView)
        {
            subtitleView.setDisplayMode(mode);
        }
    }

    /**
     * windowCreated is cleared and the timer stopped before pending MSG_LOOP messages are removed.
     * The overlays are stopped, but their fields keep their references.
     */
    public void release()
    {
        DmpLog.i(TAG, "release");

        windowCreated = false;

        stopTimer();

        handler.removeMessages(MSG_LOOP);

        if (null != subtitleView)
        {
            subtitleView.stopAll();
        }

        if (null != fingerPrint)
        {
            fingerPrint.release();
        }
    }

    /**
     * A null parent only logs. Otherwise the watermark is always rebuilt, and the subtitle view is
     * built only if needShowSubtitle is already true, so setWindowState(SUBTITLE, true) must come
     * first for this call to create it.
     */
    public void createWindow(View parent)
    {
        if (null == parent)
        {
            DmpLog.e(TAG, "createWindow failed .because view is null");
        }
        else
        {
            int display_width = parent.getWidth();
            int display_height = parent.getHeight();

            HAMessageStyle style = new HAMessageStyle(-2, -2);
            if (display_width < display_height)
            {
                style.setTextSize(9);
            }
            else
            {
                style.setTextSize(15);
            }

            DmpLog.i(TAG, "createWindow" + "width:" + display_width + "height" + display_height);

            // Set before the windows are built, so the next timer tick starts reporting and
            // posting work.
            windowCreated = true;

            createFingerPrintWindow(parent);

            if (needShowSubtitle)
            {
                showSubtitleWindow(parent);
            }
        }
    }

    /**
     * Acts only once a subtitle view exists. Example: with SUBTITLE enabled, closeSubtitle saves
     * true and sets the flag to false; showSubtitle then sets it back to true.
     */
    public void showSubtitle()
    {
        if (null != subtitleView)
        {
            needShowSubtitle = lastNeedShowSubtitle;
            DmpLog.i(TAG, "showSubtile" + " needShowSubtitle: " + needShowSubtitle + ",lastneedShowSubtitle:" + lastNeedShowSubtitle);
        }
    }

    /**
     * Saves the current flag before clearing it. Calling this twice saves false the second time,
     * so a later showSubtitle leaves subtitles off.
     */
    public void closeSubtitle()
    {
        if (null != subtitleView)
        {
            lastNeedShowSubtitle = needShowSubtitle;
            needShowSubtitle = false;
            DmpLog.i(TAG, "colseSubtile" + " needShowSubtitle: " + needShowSubtitle + ",lastneedShowSubtitle:" + lastNeedShowSubtitle);
            subtitleView.clearSubtitles();
        }
    }

    /**
     * Only the first entry is checked for a start flag. If that flag is positive, the view's
     * subtitles are reset and the entry itself is dropped, and the rest are added as one batch.
     * Example: three entries with the first one flagged give a reset plus two added.
     */
    public void onSubtitleReceived(Parcelable[] subtitles)
    {
        if (null != subtitleView && needShowSubtitle)
        {
            ArrayList<PESubtitle> subtitleList = new ArrayList<PESubtitle>();

            for (int i = 0; i < subtitles.length; i++)
            {
                PESubtitle subtitle = (PESubtitle)subtitles[i];

                if (i == 0)
                {
                    if (subtitle.getStartFlag() > 0)
                    {
                        subtitleView.resetSubtitles();
                        continue;
                    }
                    else
                    {
                        DmpLog.i(TAG, "onPEPlayerSubtitle: 0 ");
                    }
                }

                subtitleList.add(subtitle);
            }

            subtitleView.addSubtitles(subtitleList);
        }
        else
        {
            DmpLog.i(TAG, "onPEPlayerSubtitle: subtitlewindow is null ");
        }
    }

    /**
     * Tells each active overlay that its parent view changed; missing or inactive overlays are
     * skipped.
     */
    public void refreshDisplay()
    {
        if (null != fingerPrint && fingerPrintEnabled)
        {
            fingerPrint.onParentViewChange();
        }

        if (null != subtitleView && needShowSubtitle)
        {
            subtitleView.onParentViewChange();
        }
    }

    /**
     * After a seek, forces a redraw and syncs to the new playing time at once, instead of waiting
     * up to 100 ms for the next tick.
     */
    public void onSeekCompleted()
    {
        if (null != subtitleView && needShowSubtitle)
        {
            subtitleView.markNeedRedraw();
            syncSubtitleTime();
        }
    }

    protected void hideSubtitle()
    {
        DmpLog.d(TAG, "hideSubtitle!");

        if (null != subtitleView && null != dmpClient)
        {
            subtitleView.clearDisplay();
        }
    }

    /**
     * A missing PLAY_TYPE aborts the update. A missing playing time falls back to 0, so the
     * subtitles are matched against position 0.
     */
    protected void syncSubtitleTime()
    {
        if (null != subtitleView && null != dmpClient)
        {
            Long playingTime = Long.valueOf(0);
            Integer playerType = (Integer)dmpClient.getProperties(HAGetParam.PLAY_TYPE);

            if (playerType == null)
            {
                DmpLog.e(TAG, "get PLAY_TYPE failed ,got param object is null");
                return;
            }

            Integer playerTime = (Integer)dmpClient.getProperties(HAGetParam.GET_PLAYING_TIME);

            if (playerTime != null)
            {
                playingTime = Long.valueOf(playerTime.longValue());
            }

            subtitleView.updateSubtitles(playingTime);
        }
    }

    // SQM
    protected void reportSqmPara()
    {
        // 0.1s更新一次SQM参数
        DmpLog.dLogcat(TAG, "updateSQMPara ");

        // Called from the timer thread about every 100 ms; each call adds one
        // PlayerLogic.getPlayerSysTick() value to the elapsed sum.
        sqmElapsed += PlayerLogic.getPlayerSysTick();

        Integer stateObj = (Integer)dmpClient.getProperties(HAGetParam.PRESENT_STATE);

        // With no state available, the elapsed sum keeps growing, but nothing is reported or reset
        // until a state is returned.
        if (null != stateObj)
        {
            // Play time grows only when the state is 3 and dmpClient.isPlayStatus() is also true.
            if (3 == stateObj.intValue())
            {
                if (dmpClient.isPlayStatus())
                {
                    // 播放状态下才算播放时间
                    sqmPlayTime += PlayerLogic.getPlayerSysTick();
                }
            }

            // Once the elapsed sum reaches 1000, one report is attempted and both sums restart
            // from 0. Example: if each tick adds 100, the tenth call reaches 1000.
            if (sqmElapsed >= mSQMParaCycle)
            {                
                Integer bitrate = (Integer)dmpClient.getProperties(HAGetParam.PLAY_BITRATE);
                DmpLog.dLogcat(TAG, "use index bitrate:" + bitrate);
                // The indexed bitrate is preferred; null or 0 falls back to the real-time bitrate.
                if (bitrate == null || bitrate.intValue() == 0)
                {
                    bitrate = (Integer)dmpClient.getProperties(HAGetParam.REAL_TIME_BITRATE);
                    DmpLog.dLogcat(TAG, "use real time bitrate:" + bitrate);
                }

                // Without a positive bitrate nothing is sent, but the sums are still reset below,
                // so that cycle's time is dropped.
                if (bitrate != null && bitrate.intValue() > 0)
                {                    
                    // State 4 is reported as 1, and any other state as 0.
                    int playState = (4 == stateObj.intValue()) ? 1 : 0;
                    SQMManager.notifyPlayStatus(bitrate, playState, sqmPlayTime);
                }

                sqmElapsed = 0;
                sqmPlayTime = 0;
            }
        }
    }

    /**
     * shutdown lets a task that is already running finish but schedules no more; nulling the field
     * lets startTimer create a fresh executor.
     */
    private void stopTimer()
    {
        if (null != timer)
        {
            DmpLog.i(TAG, "stop displayController time tick");
            timer.shutdown();
            timer = null;
        }
    }

    private void startTimer()
    {
        // Does nothing if a timer already exists.
        if (null == timer)
        {
            DmpLog.iLogcat(TAG, "startTimer ");

            timer = Executors.newSingleThreadScheduledExecutor();

            Runnable timerTask = new Runnable()
            {
                @Override
                public void run()
                {
                    // SQM reporting runs here on the timer thread, while overlay work is handed to
                    // the main-thread handler.
                    if(windowCreated)
                    {
                        if(SQMManager.isSQMInitedOK())
                        {
                            reportSqmPara();
                        }

                        /**
                         * 只有当字幕和防伪水印有一个打开的时候才会发送消息进行处理
                         */
                        if(needShowSubtitle || fingerPrintEnabled)
                        {
                            handler.sendEmptyMessage(MSG_LOOP);
                        }
                    }
                }
            };

            // First run comes 100 ms after start, then every 100 ms at a fixed rate.
            timer.scheduleAtFixedRate(timerTask, DISPLAY_INTERVAL, DISPLAY_INTERVAL, TimeUnit.MILLISECONDS);
        }
    }

}
