/*
 * Builds crash and ANR text reports and writes them through DmpBase native calls. The constructor
 * captures device and app version details, the default uncaught-exception handler of that moment,
 * and the main looper's thread. uncaughtException assembles device, memory and app sections plus
 * the throwable, its stack and its root cause's stack, writes the report, then passes the
 * throwable to the saved handler if there is one. startAnrMonitor starts a watchdog thread. Once a
 * second it posts a heartbeat to a Handler on the constructing thread's looper, and it reports an
 * ANR with the main thread's stack when the last handled heartbeat is more than 6 s old.
 */
package com.huawei.dmpbase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class DmpExceptionHandler implements Thread.UncaughtExceptionHandler
{
    private final static String TAG = "DmpBase";

    private final static String MEM_INFO_OS_TOTAL = "OS Total: ";

    private final static String MEM_INFO_OS_FREE = "OS Free: ";

    private final static String MEM_INFO_APP_RES = "App Resident: ";

    private final static String MEM_INFO_APP_VIR = "App Virtual: ";

    /**
     * Default handler read when this object was built; uncaughtException chains to it so normal
     * crash handling still runs.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = null;

    private String deviceBrand;

    private String deviceModel;

    private String deviceBoard;

    private String osRevision;

    private String androidVersion;

    private String appVersion;

    /**
     * The main looper's thread; its current stack goes into ANR reports.
     */
    private Thread mainThread = null;

    /**
     * Uptime of the last heartbeat handled by heartbeatHandler; stays 0 until the first one runs.
     */
    private AtomicLong lastPing = new AtomicLong(0);

    /**
     * A heartbeat older than this many milliseconds (6 s) counts as blocked.
     */
    private final static long watchdog_timeout = 6000L;

    /**
     * Each message only stamps lastPing with the current uptime, so a stalled looper leaves
     * lastPing stale while the watchdog keeps advancing.
     */
    @SuppressLint("HandlerLeak")
    private final Handler heartbeatHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            lastPing.set(DmpBase.getUpTime());
        }
    };

    private final Thread anrThread = new Thread()
    {
        @Override
        public void run()
        {
            long lastPing = 0;
            long lastWakeUp = 0;
            while (true)
            {
                try
                {
                    // An interrupt only ends the sleep early; the loop never exits.
                    sleep(1000L);
                }
                catch (InterruptedException e)
                {
                }
                long curWakeUp = DmpBase.getUpTime();
                long nowPing = DmpExceptionHandler.this.lastPing.get();
                // An ANR needs four things: a heartbeat seen at least once; this wake-up within 6
                // s of the previous one, so a long gap such as device sleep is not counted; the
                // heartbeat more than 6 s old; and a heartbeat value that differs from the one
                // kept from the last loop. Example: previous wake at 20000, now 21000, heartbeat
                // at 14500 gives 21000 > 20500, so 6.5 s blocked is reported.
                if ((nowPing > 0) && (curWakeUp < lastWakeUp + watchdog_timeout) && (curWakeUp > nowPing + watchdog_timeout) && (lastPing != nowPing))
                {
                    Log.e(TAG, "ANR detected!");
                    anrException(curWakeUp - nowPing);
                }
                else
                {
                    nowPing = lastPing;
                }
                // A heartbeat is posted on every loop; while the looper is blocked these queue up
                // and lastPing stops advancing.
                heartbeatHandler.sendEmptyMessage(0);
                curWakeUp = DmpBase.getUpTime();
                // Keeping the heartbeat value just checked stops the same stale value from being
                // reported again on the next wake-up.
                lastPing = nowPing;
                lastWakeUp = curWakeUp;
            }

        }
    };

    public DmpExceptionHandler(Context ctx)
    {
        deviceBrand = Build.BRAND;
        deviceModel = Build.MODEL;
        deviceBoard = Build.BOARD;
        osRevision = Build.VERSION.INCREMENTAL;
        androidVersion = Build.VERSION.RELEASE;

        String packageName = ctx.getPackageName();
        PackageManager pm = ctx.getPackageManager();

        // If the package lookup fails, appVersion stays null and no version is passed to native
        // code.
        try
        {
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            appVersion = pInfo.packageName + " " + pInfo.versionName;
            DmpBase.nativeSetAppVer(appVersion);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, e.getMessage());
        }

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        mainThread = ctx.getMainLooper().getThread();
    }

    public void startAnrMonitor()
    {
        anrThread.start();
    }

    public void anrException(long blockedMillis)
    {
        long upTime = DmpBase.getUpTime();
        StringBuffer sb = new StringBuffer();
        sb.append(buildDeviceInfo(upTime));
        sb.append(buildMemoryInfo());
        sb.append(buildAppInfo(upTime));
        sb.append("[EXCEPTION]\r\n");
        sb.append("Name: EXC_ANR\r\n");
        // Blocked time is shown in seconds with a fraction; for example, 6500 ms prints as 6.5.
        sb.append("Reason: The application hasn't respond to system events for " + blockedMillis / 1000.0D + " seconds.\r\n");
        sb.append("Cmd Line: ").append(DmpBase.getCurProcessName()).append("\r\n");
        sb.append("Process ID: ").append(android.os.Process.myPid()).append("\r\n");
        sb.append("Thread: ").append(android.os.Process.myPid()).append(" (main)\r\n");

        if (mainThread != null)
        {
            StackTraceElement[] trace = mainThread.getStackTrace();
            // Frames are numbered from 1 in the report.
            for (int i = 1; i <= trace.length; i++)
            {
                sb.append("Call Stack " + i + ": ").append(trace[(i - 1)].toString()).append("\r\n");
            }
            sb.append("\r\n");
        }

        DmpBase.nativeWriteAnrLog(sb.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        // The finally block forwards to the saved handler even if building or writing the report
        // throws.
        try
        {
            long upTime = DmpBase.getUpTime();
            StringBuffer sb = new StringBuffer();
            sb.append(buildDeviceInfo(upTime));
            sb.append(buildMemoryInfo());
            sb.append(buildAppInfo(upTime));
            sb.append("[EXCEPTION]\r\n");

            String name = throwable.getMessage();
            // The Name line is left out when the throwable has no message.
            if (name != null)
            {
                sb.append("Name: ").append(name).append("\r\n");
            }

            sb.append("Reason: ").append(throwable.toString()).append("\r\n");
            sb.append("Cmd Line: ").append(DmpBase.getCurProcessName()).append("\r\n");
            sb.append("Process ID: ").append(android.os.Process.myPid()).append("\r\n");
            sb.append("Thread: ").append(android.os.Process.myTid()).append(" (").append(thread.getName()).append(")\r\n");

            StackTraceElement[] trace = throwable.getStackTrace();
            if (trace.length > 0)
            {
                for (int i = 1; i <= trace.length; i++)
                {
                    sb.append("Call Stack " + i + ": ").append(trace[(i - 1)].toString()).append("\r\n");
                }
            }

            // Iterates to the root cause of this throwable and writes its
            // stack trace.
            Throwable lastThrowable = throwable;
            // Walks getCause to the deepest cause. Its stack is added only when that cause differs
            // from the top throwable and has frames.
            while (lastThrowable.getCause() != null)
            {
                lastThrowable = lastThrowable.getCause();
            }

            if (lastThrowable != throwable)
            {
                trace = lastThrowable.getStackTrace();
                if (trace.length > 0)
                {
                    sb.append("Caused by: ").append(lastThrowable.toString()).append("\r\n");
                    for (int i = 1; i <= trace.length; i++)
                    {
                        sb.append("Call Stack " + i + ": ").append(trace[(i - 1)].toString()).append("\r\n");
                    }
                }
            }

            sb.append("\r\n");
            DmpBase.nativeWriteCrashLog(sb.toString());
        }
        finally
        {
            if (defaultHandler != null)
            {
                Log.i("DmpCrashReporter", "End of crash reporting. System default handler will do the rest work.");
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }

    private String buildDeviceInfo(long upTime)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[DEVICE]\r\n");
        sb.append("Brand: ").append(deviceBrand).append("\r\n");
        sb.append("Model: ").append(deviceModel).append("\r\n");
        sb.append("Board: ").append(deviceBoard).append("\r\n");
        sb.append("Revision: ").append(osRevision).append("\r\n");

        sb.append("Android Version: ").append(androidVersion).append("\r\n");

        String cpuHis = DmpBase.nativeGetCpuUsageHistory();
        sb.append("CPU Usage: ").append(cpuHis).append("\r\n");

        // A fixed US locale keeps the timestamp format independent of device settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        Calendar curtime = Calendar.getInstance();
        String dateString = formatter.format(curtime.getTime());
        sb.append("System Time :").append(dateString).append("\r\n");

        // Milliseconds are zero padded. For example, 5007 ms prints as "5.007".
        sb.append("Boot Up Seconds: ").append(upTime / 1000L).append(".").append(String.format(Locale.US, "%03d", upTime % 1000L)).append("\r\n");

        sb.append("\r\n");
        return sb.toString();
    }

    private String buildAppInfo(long upTime)
    {
        long exception_time;

        StringBuilder sb = new StringBuilder();
        sb.append("[APPLICATION]\r\n");
        sb.append("App Version: ").append(appVersion).append("\r\n");

        // Running time is the uptime minus DmpBase.getInitialTime, printed in the same seconds
        // form; for example, 65042 ms prints as 65.042.
        exception_time = upTime - DmpBase.getInitialTime();

        sb.append("Running Seconds: ").append(exception_time / 1000L).append(".").append(String.format(Locale.US, "%03d", exception_time % 1000L)).append("\r\n");

        String dmpversion = DmpBase.nativeGetDmpBaseVer();
        sb.append("DMP Base Version: ").append(dmpversion).append("\r\n");
        sb.append("\r\n");
        return sb.toString();
    }

    private String buildMemoryInfo()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[MEMORY]\r\n");
        // Each value is divided by 1024 through >> 10 and labeled MB; for example, 2097152 prints
        // as 2048MB.
        sb.append(MEM_INFO_OS_TOTAL).append(DmpBase.getTotalMemory() >> 10).append("MB\r\n");
        sb.append(MEM_INFO_OS_FREE).append(DmpBase.getFreeMemory() >> 10).append("MB\r\n");
        sb.append(MEM_INFO_APP_RES).append(DmpBase.getAppResidentMemory() >> 10).append("MB\r\n");
        sb.append(MEM_INFO_APP_VIR).append(DmpBase.getAppVirtualMemory() >> 10).append("MB\r\n");
        sb.append("\r\n");

        return sb.toString();
    }

}
