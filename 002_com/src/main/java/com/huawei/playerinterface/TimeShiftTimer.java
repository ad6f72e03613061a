/*
 * Keeps a playback clock for time-shifted streams: a background worker ticks every 100 ms,
 * advancing the absolute program time while playing, or growing the relative shift behind live
 * while held off live. Callers start it with setStartTime, move it with setProgramTime,
 * setRelativeTime or updateProgramDate, hold and resume it with pauseTiming and syncTime, and read
 * it with getProgramTime. The worker and callers share the time fields and flags, and cancel ends
 * the worker.
 */
package com.huawei.playerinterface;

import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeShiftTimer {
    private final static String TAG = "TimeShiftTimer";
    private long absoluteTime;
    private boolean running = false, playing = true, live = true;
    private int relativeTime = 0;
    private SimpleDateFormat format = new SimpleDateFormat(
            "MM-dd HH:mm:ss SSS");
    private boolean adjusted = false;
    private TimeSource timeSource;
    /**
     * Uptime recorded once at the first held tick; syncTime uses it to measure the real time spent held.
     */
    private long baseUptime = 0;
    private int holdRealRelativeTime = 0;
    /**
     * Counts started workers; a worker ends once a later start has replaced it.
     */
    private volatile int worker = 0;

    interface TimeSource {
        long getAbsoluteTime();
    }

    /**
     * Only timeSource is kept; it supplies an absolute time when the clock has none yet.
     */
    public TimeShiftTimer(int savedTime, TimeSource timeSource) {
        PlayerLog.d(TAG, "create:");
        this.timeSource = timeSource;
    }

    /**
     * Ignored while a worker is running; otherwise the clock restarts from the wall-clock time and
     * a new worker numbered by worker is started.
     */
    public void setStartTime(long startTime) {
        PlayerLog.d(TAG, "start:");
        if (!running) {
            running = true;
            absoluteTime = System.currentTimeMillis();
            final int current = ++worker;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PlayerLog.d(TAG, " Thread created:");
                    // Checking current against worker stops an older worker after a cancel
                    // followed by a new start, so only one worker advances the clock.
                    while (running && current == worker) {
                        if (playing) {
                            absoluteTime += 100;
                        }else if(!live){
                            relativeTime += 100;
                            if(baseUptime==0) {
                                baseUptime = DmpBase.getUpTime();
                                holdRealRelativeTime+=100;
                            }
                        }
                        // A clock at or below zero is replaced by the first positive time from
                        // timeSource, checked on each tick.
                        if (absoluteTime<=0) {
                            long tt = timeSource.getAbsoluteTime();
                            if(tt>0){
                                absoluteTime=tt;
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            PlayerLog.e(TAG, e);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Only the first NTP time after creation or cancel is applied; later ones are dropped.
     */
    public void updateProgramDate(long ntpTime) {
        if (!adjusted) {
            adjusted = true;
            PlayerLog.d(TAG, "adjustTSTime:" + ntpTime + " Date:"
                    + format.format(new Date(ntpTime)));
            this.absoluteTime = ntpTime;
        }
    }


    public void setProgramTime(long absoluteTime) {
        PlayerLog.d(TAG, "setTsAbsoluteTime before:"
                + this.absoluteTime + " relativeTime:" + this.relativeTime);
        live = false;
        this.absoluteTime = absoluteTime;
        PlayerLog.d(TAG, "setTsAbsoluteTime1:"
                + this.absoluteTime+" relativeTime:" + this.relativeTime);
    }

    /**
     * Moves absoluteTime against the change in shift: going from 0 to 60000 gives gap 60000, so
     * absoluteTime moves 60000 back.
     */
    public void setRelativeTime(int relativeTime) {
        PlayerLog.d(TAG, "setTsRelativeTime:"
                + relativeTime);
        if (relativeTime < 0) {
            relativeTime = 0;
        }
        live = false;
        int gap = relativeTime - getRelativeTime();
        this.absoluteTime -= gap;
        this.relativeTime = relativeTime;
    }

    public int getRelativeTime() {
        return this.relativeTime;
    }

    public void cancel() {
        PlayerLog.d(TAG, "stop:");
        // Ends the worker loop after its current sleep, even if a new start follows at once;
        // clearing adjusted lets the next NTP time be applied.
        running = false;
        adjusted = false;

    }

    public long getProgramTime() {
        // a shift below 30 seconds is treated as live
        long result = 0;
        // For example, a shift of 20000 resets to live and returns 0, while a shift of 45000
        // returns absoluteTime.
        if (getRelativeTime() < 30 * 1000) {
            PlayerLog.d(TAG, "getTSTime:toSmall:"+relativeTime);
            relativeTime = 0;
            live = true;
            PlayerLog.d(TAG, "getTSTime:toSmall to live:"+relativeTime);
        } else {
            result = absoluteTime;
            live = false;
            PlayerLog.d(TAG, "getTSTime:" + result + " Date:"
                    + format.format(new Date(result)));
        }
        return result;

    }

    public void pauseTiming() {
        PlayerLog.d(TAG, "hold:");
        // Keeps the shift at the moment of holding, so syncTime can add the held duration to it.
        this.holdRealRelativeTime = this.relativeTime;
        this.playing = false;
    }

    /**
     * Adds the uptime elapsed since the first held tick to the held shift: held at 40000, the
     * first tick makes it 40100, and 5000 more of uptime gives a relativeTime of 45100.
     */
    public void syncTime(NetMedia media) {
        PlayerLog.d(TAG, "go:relativeTime_base:"+this.baseUptime+"relativeTime:"+this.relativeTime);

        if(baseUptime>0&&relativeTime>0) {
            holdRealRelativeTime += Integer.parseInt("" + (DmpBase.getUpTime() - baseUptime));
            relativeTime = holdRealRelativeTime;
            PlayerLog.d(TAG, "go:relativeTime"+relativeTime);

        }
        // For HLS a shift under 30 s counts as live, the same threshold getProgramTime uses.
        if ((NetMedia.HLS.equals(media)) && (relativeTime < 30 * 1000)) {
            relativeTime = 0;
        }
        // Clearing the held state lets the next pause record a fresh baseUptime.
        baseUptime = 0;
        holdRealRelativeTime = 0;
        this.playing = true;
    }
}
