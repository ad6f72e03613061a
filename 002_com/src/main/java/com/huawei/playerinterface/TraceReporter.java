/*
 * Sends playback diagnostics for one player to a DmpBase event trace named by traceId. The
 * constructor starts the trace and stop ends it, both under startStopLock. traceEvent reads the
 * player's current PlayerPara, turns each TraceEventType into a comma-joined value string and
 * writes it with the event's key. Buffer lengths and CPU/memory samples are held back in
 * StringBuilders with counters and written in batches. clear resets those batches and the
 * media-info flag between media; events are ignored while the player is inactive.
 */
package com.huawei.playerinterface;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.parameter.PlayerPara;

import java.nio.charset.Charset;

public class TraceReporter {
    private static final String TAG = "TraceReporter";
    /**
     * Separates the fields of every written value; lists inside one field use ";" instead.
     */
    private static final String SQM_CONNECT = ",";
    /**
     * True from startEventTrace until stopEventTrace, and read or written only under
     * startStopLock, so a second stop finds it false and calls nothing.
     */
    private boolean traceStarted = false;
    private Object startStopLock = new Object();
    private PlayerLogic playerLogic = null;
    /**
     * Guards bufferLengths and bufferEventCount, which both traceEvent and clear replace or
     * change.
     */
    private Object bufferLock = new Object();
    /**
     * Pending buffer lengths, each followed by ";" until the batch is written.
     */
    private StringBuilder bufferLengths = new StringBuilder();
    private StringBuilder cpuUsages = new StringBuilder();
    private StringBuilder memoryUsages = new StringBuilder();
    /**
     * Number of buffer events in the current batch; reset to 0 whenever the batch is written or
     * cleared.
     */
    private int bufferEventCount = 0;
    private int cpuMemEventCount = 0;
    private PlayerPara playerPara;
    /**
     * Makes TRACE_EVENT_MEDIA_INFO write once per media; clear sets it back to false.
     */
    private boolean mediaInfoReported = false;
    private String traceId;

    /**
     * Starts the trace at once, so the reporter writes to a running trace from construction until
     * stop. On a new instance traceStarted is false, so the guarded start always runs here.
     */
    public TraceReporter(PlayerLogic playerLogic, PlayerPara playerPara, String traceId) {
        this.playerPara = playerPara;
        this.traceId = traceId;
        this.playerLogic = playerLogic;
        this.mediaInfoReported = false;
        synchronized (startStopLock) {
            if (!traceStarted) {
                PlayerLog.d(TAG, "start event trace.");
                DmpBase.startEventTrace(traceId);
                PlayerLog.d(TAG, "start event trace ok.");
                this.traceStarted = true;
            }
        }
    }

    /**
     * Ends the trace only if it is running; repeated calls are no-ops because the flag is cleared
     * inside the same lock.
     */
    public void stop() {
        synchronized (startStopLock) {
            if (traceStarted) {
                PlayerLog.d(TAG, "stop event trace.");
                DmpBase.stopEventTrace(traceId);
                PlayerLog.d(TAG, "stop event trace ok.");
                this.traceStarted = false;
            }
        }
    }

    /**
     * Resets what is kept for one media: the media-info flag and the batched buffer, CPU and
     * memory values with their counts. The trace goes on.
     */
    public void clear() {
        // Only the buffer batch is swapped under bufferLock, matching the lock traceEvent holds
        // while appending to it; the CPU and memory batches are swapped without a lock.
        synchronized (bufferLock) {
            bufferLengths = new StringBuilder();
            bufferEventCount = 0;
        }
        // After this, the next TRACE_EVENT_MEDIA_INFO call writes again.
        mediaInfoReported = false;
        cpuUsages = new StringBuilder();
        memoryUsages = new StringBuilder();
        cpuMemEventCount = 0;
    }

    /**
     * 事件诊断上报
     *
     * @param eventType {@link TraceEventType}
     * @param parameter 参数数组
     */
    public void traceEvent(TraceEventType eventType, Object... parameter) {
        // The player replaces its PlayerPara for each new source, so the current one is read.
        playerPara = playerLogic.playPara;
        int videoType = playerPara.getPlayType();
        StringBuilder paramBuilder = new StringBuilder();
        // key and tmpValue stay 0 and null unless a case writes a value; the log at the end
        // depends on tmpValue.
        int key = 0;
        String tmpValue = null;
        // 播放器未激活时不上报
        if (!playerLogic.isActive()) {
            return;
        }
        switch (eventType) {
            case TRACE_EVENT_TYPE_BEGIN:
                int preparedResultType;
                // Maps media type to the value written in the ninth BEGIN field: 0 gives 1, 1
                // gives 2, any other type gives 0.
                switch (playerPara.getMediaType()) {
                    case 0:
                        preparedResultType = 1;
                        break;
                    case 1:
                        preparedResultType = 2;
                        break;
                    default:
                        preparedResultType = 0;
                        break;
                }
                // Builds sixteen comma-separated fields: subscriber id, device uid, physical
                // device id, content code, model, hardware, uptime, the encoded title (audio track
                // 1) or URL, the mapped type, a fixed literal, the encoded content name or "NULL"
                // when empty, "0", the audio track, package name, "Android TV" in television UI
                // mode else "Android", and the OS release. Text is UTF-8 then Base64 with NO_WRAP,
                // so it holds no commas or line breaks; a null saved parameter appears as the text
                // "null".
                paramBuilder.append(playerPara.getSavedParam(HASetParam.SET_SUBSCRIBE_ID) + SQM_CONNECT).append(DmpBase.getDevUid()
                        + SQM_CONNECT).append(playerPara.getSavedParam(HASetParam.SET_PHYSICAL_DEVICE_ID)
                        + SQM_CONNECT).append(playerPara.getSavedParam(HASetParam.SET_CONTENT_CODE) + SQM_CONNECT).append(Build.MODEL
                        + SQM_CONNECT).append(Build.HARDWARE + SQM_CONNECT).append(DmpBase.getUpTime() + SQM_CONNECT).append(Base64.encodeToString
                        ((playerPara.getAudioTrack() == 1 ? playerPara.getTitle() : playerPara.getUrl()).getBytes(Charset.forName("UTF-8")),
                                Base64.NO_WRAP) + SQM_CONNECT).append(preparedResultType
                        + SQM_CONNECT).append("20.0.25.10"
                        + SQM_CONNECT).append(Base64.encodeToString(TextUtils.isEmpty((String) playerPara.getSavedParam(HASetParam
                        .SET_CONTENT_NAME)) ? "NULL".getBytes(Charset.forName("UTF-8")) : ((String) playerPara.getSavedParam(HASetParam
                        .SET_CONTENT_NAME)).getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP) + SQM_CONNECT).append("0" +
                        SQM_CONNECT).append(playerPara.getAudioTrack() + SQM_CONNECT).append(playerLogic.getContext().getApplicationInfo()
                        .packageName + SQM_CONNECT).append((((UiModeManager) playerLogic.getContext().getSystemService(Context.UI_MODE_SERVICE))
                        .getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION ? "Android TV" : "Android") +
                        SQM_CONNECT).append(Build.VERSION.RELEASE);
                key = eventType.getKeyValue();
                tmpValue = paramBuilder.toString();
                PlayerLog.d(TAG, "TRACE_EVENT_TYPE_BEGIN write event trace.");
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                PlayerLog.d(TAG, "TRACE_EVENT_TYPE_BEGIN write event trace ok.");
                break;
            case TRACE_EVENT_TYPE_END:
                // Live streams write no END record; the early return also skips the final log.
                if (playerPara.isLive()) {
                    PlayerLog.i(TAG, "The stream has ended playing.");
                    return;
                }
                // First field is "2" when the display mode is above 0, else "1"; e.g. display mode
                // 0 at uptime 5000 gives "1,5000".
                tmpValue = (playerPara.getDisplayMode() > 0 ? "2" : "1") + SQM_CONNECT + DmpBase.getUpTime();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_MEDIA_INFO:
                // 只上报一次
                if (this.mediaInfoReported == false) {
                    // The flag is set before the value is built, so a later call for the same
                    // media writes nothing even if this one fails.
                    this.mediaInfoReported = true;
                    paramBuilder.append(videoType + SQM_CONNECT);
                    // Play types 0, 2 and 3 report the playback rate divided by 1000, e.g. 4000000
                    // becomes 4000; other types report "0".
                    if (videoType == 0 || videoType == 3 || videoType == 2) {
                        paramBuilder.append(playerPara.getPlaybackRate() / 1000 + SQM_CONNECT);
                    } else {
                        paramBuilder.append("0" + SQM_CONNECT);
                    }
                    // The caller must pass at least one argument here, or indexing parameter[0]
                    // throws.
                    paramBuilder.append(parameter[0] + SQM_CONNECT);
                    int[] bitrates = (int[]) playerLogic.getProperties(HAGetParam.MEDIA_BITRATES);
                    StringBuilder bitrateStr = new StringBuilder();
                    if (bitrates != null) {
                        for (int b : bitrates) {
                            bitrateStr.append(b + ";");
                        }
                    }
                    // Bitrates are joined with ";" and the last separator cut, e.g. {500, 1000}
                    // gives "500;1000"; a null or empty array leaves the last field empty.
                    paramBuilder.append(bitrateStr.length() > 0 ? bitrateStr.substring(0, bitrateStr.length() - 1) : "");
                    key = eventType.getKeyValue();
                    tmpValue = paramBuilder.toString();
                    DmpBase.writeEventTrace(traceId, key, tmpValue);
                }
                break;
            case TRACE_EVENT_TYPE_BUFFER:
                synchronized (bufferLock) {
                    Object obj = playerLogic.getProperties(HAGetParam.BUFFER_LENTH);
                    // With no buffer length available the call returns before counting, so it does
                    // not advance the batch.
                    if (obj == null) {
                        return;
                    }

                    int value = ((Integer) obj).intValue();
                    // 累计10次或参数为1时批量上报
                    if ((++bufferEventCount) < 10 && ((Integer) parameter[0]).intValue() != 1) {
                        tmpValue = null;
                        bufferLengths.append(value + ";");
                    } else {
                        bufferEventCount = 0;
                        bufferLengths.append(value);
                        tmpValue = bufferLengths.toString();
                        key = eventType.getKeyValue();
                        DmpBase.writeEventTrace(traceId, key, tmpValue);
                        // A fresh builder starts the next batch; this and the counter reset happen
                        // inside the lock so clear cannot interleave.
                        bufferLengths = new StringBuilder();
                    }
                }
                break;
            case TRACE_EVENT_CPU_MEM:
                // Same ten-call or argument-1 batching as buffer events, but without a lock; every
                // call records one memory and one CPU sample before deciding whether to write.
                if ((++cpuMemEventCount) < 10 && ((Integer) parameter[0]).intValue() != 1) {
                    tmpValue = null;
                    // Free memory as an integer percentage of total, truncated; e.g. 512 free of
                    // 2048 total gives 25.
                    int memUsage = (int) (DmpBase.getFreeMemory() * 100.0F / DmpBase.getTotalMemory());
                    memoryUsages.append(memUsage + ";");
                    cpuUsages.append(DmpBase.getCpuUsage() + ";");
                } else {
                    cpuMemEventCount = 0;
                    int memUsage = (int) (DmpBase.getFreeMemory() * 100.0F / DmpBase.getTotalMemory());
                    memoryUsages.append(memUsage + ";");
                    cpuUsages.append(DmpBase.getCpuUsage() + ";");
                    // Trailing ";" is cut from each list, giving "cpuList,memList,0", e.g.
                    // "12;15,25;24,0".
                    paramBuilder.append(cpuUsages.substring(0, cpuUsages.length() - 1) + SQM_CONNECT);
                    paramBuilder.append(memoryUsages.substring(0, memoryUsages.length() - 1) + SQM_CONNECT).append("0");
                    tmpValue = paramBuilder.toString();
                    key = eventType.getKeyValue();
                    DmpBase.writeEventTrace(traceId, key, tmpValue);
                    memoryUsages = new StringBuilder();
                    cpuUsages = new StringBuilder();
                }
                break;
            case TRACE_EVENT_BANDWIDTH_CHANGE:
                // Play types 0 and 3 report the current position, others the program time; the
                // later position-based events use the same choice.
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                // Value is position, uptime, the first argument and a trailing "0".
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(parameter[0]
                        + SQM_CONNECT).append("0");
                key = eventType.getKeyValue();
                tmpValue = paramBuilder.toString();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SEEK:

                // Seek needs no arguments: position, uptime and "0".
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SWITCH_AUDIO:
                // Needs two arguments; value is uptime, both arguments and "0".
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT);
                paramBuilder.append(parameter[0] + SQM_CONNECT).append(parameter[1] + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SWITCH_SBUTITLE:
                // Same layout as the audio switch: uptime, two arguments, "0".
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT);
                paramBuilder.append(parameter[0] + SQM_CONNECT).append(parameter[1] + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SWITCH_BANDWIDTH:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                // The bitrate comes from the saved DESIGNATED_BITRATE parameter rather than from
                // an argument.
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(playerPara.getSavedParam(HASetParam.DESIGNATED_BITRATE) + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SMOOTH_SWITCH_BANDWIDTH:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }

                // Same layout as TRACE_EVENT_BANDWIDTH_CHANGE, with the first argument as the
                // third field.
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(parameter[0]
                        + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_SUSPEND:
                // Suspend, resume, play and pause each write position, uptime and "0" with no
                // arguments.
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_RESUME:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_PLAY:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_PAUSE:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append("0");
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_PLAY_SPEED:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                // Unlike the other position events, no trailing "0": the first argument is the
                // last field.
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(parameter[0]);
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_BITRATE_RANGE:
                if (videoType != 0 && videoType != 3) {
                    paramBuilder.append(playerLogic.getPlayProgramTime() + SQM_CONNECT);
                } else {
                    paramBuilder.append(playerLogic.getCurrentPosition() + SQM_CONNECT);
                }
                // Both arguments end the value, e.g. position, uptime, "500", "3000".
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(parameter[0]
                        + SQM_CONNECT).append(parameter[1]);
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_NETWORK_CHANGE:
                // Carries no position: uptime followed by the first argument.
                paramBuilder.append(DmpBase.getUpTime() + SQM_CONNECT).append(parameter[0]);
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            case TRACE_EVENT_ON_EERROR:
                // Both arguments are unboxed to int, so they must be Integer; the text from
                // printErrorReason is written between the codes and the uptime.
                String desc = PlayerLogic.printErrorReason((int) parameter[0], (int) parameter[1], 1, null);
                paramBuilder.append(parameter[0] + SQM_CONNECT).append(parameter[1] + SQM_CONNECT).append(desc + SQM_CONNECT).append(DmpBase
                        .getUpTime());
                tmpValue = paramBuilder.toString();
                key = eventType.getKeyValue();
                DmpBase.writeEventTrace(traceId, key, tmpValue);
                break;
            // Other event types write nothing and leave tmpValue null, so nothing is logged.
            default:
                break;
        }
        // Calls that only batch a sample or skip a repeated media-info event leave tmpValue null,
        // so only values actually written are logged.
        if (tmpValue != null) {
            PlayerLog.d(TAG, eventType.toString() + " key:" + key + " value:" + tmpValue);
        }
    }
}
