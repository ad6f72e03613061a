/*
 * Static logging front end with two outputs. The d/i/w/e methods send messages through
 * ClientBinder, tagged with the caller's file name and line number, while the *Logcat methods
 * print to Android logcat. Both use one shared threshold, m_log_level, which
 * setLogcatLevelForPlayerClient changes. A message passes when its level is at least the
 * threshold, so LOG_OFF silences the four standard levels.
 */
package com.huawei.dmpbase;

import android.util.Log;

import com.huawei.clientplayer.ClientBinder;

public class DmpLog
{
    // //////////////////////////////////////////////////
    // Constant Values
    // //////////////////////////////////////////////////

    public static final int LOG_DEBUG = 0;

    public static final int LOG_INFO = 1;

    public static final int LOG_WARN = 2;

    public static final int LOG_ERROR = 3;

    public static final int LOG_OFF = 10;

    /**
     * The default of LOG_DEBUG lets every level through.
     */
    private static int m_log_level = LOG_DEBUG; // LOG_OFF, LOG_ERROR, LOG_WARN, LOG_INFO, LOG_DEBUG

    // //////////////////////////////////////////////////
    // Exposed Member Functions
    // //////////////////////////////////////////////////

    private static void sendLogMsg(int log_level, String tag, String msg)
    {
        if (m_log_level <= log_level)
        {
            // If getInstance(null) returns null, the message is dropped.
            ClientBinder binder = ClientBinder.getInstance(null);

            if (null != binder)
            {
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                // A fixed frame index is used, so the reported file and line depend on the exact
                // call depth; adding a wrapper layer changes which frame is taken.
                StackTraceElement element = elements[4];
                String fileName = element.getFileName();
                binder.log(log_level, tag, fileName, element.getLineNumber(), msg);
            }
        }
    }

    /**
     * Changes the threshold for both the binder path and logcat, not only logcat.
     */
    public static void setLogcatLevelForPlayerClient(int log_level)
    {
        Log.i("setLogcatLevelForPlayerClient", String.valueOf(log_level));
        m_log_level = log_level;
    }

    public static void printLogcatMsg(int log_level, String tag, String msg)
    {
        if (m_log_level <= log_level)
        {
            // Levels other than the four named ones print nothing, even when they pass the
            // threshold.
            switch (log_level)
            {
            case LOG_DEBUG:
            {
                Log.d(tag, msg);
                break;
            }
            case LOG_INFO:
            {
                Log.i(tag, msg);
                break;
            }
            case LOG_WARN:
            {
                Log.w(tag, msg);
                break;
            }
            case LOG_ERROR:
            {
                Log.e(tag, msg);
                break;
            }
            default:
            {
                break;
            }
            }
        }
    }

    public static void dLogcat(String tag, String msg)
    {
        printLogcatMsg(LOG_DEBUG, tag, msg);
    }

    public static void iLogcat(String tag, String msg)
    {
        printLogcatMsg(LOG_INFO, tag, msg);
    }

    public static void wLogcat(String tag, String msg)
    {
        printLogcatMsg(LOG_WARN, tag, msg);
    }

    public static void eLogcat(String tag, String msg)
    {
        printLogcatMsg(LOG_ERROR, tag, msg);
    }

    public static void eLogcat(String tag, String msg, Exception e)
    {
        // Skips the level check and prints whenever the threshold is below LOG_OFF, whatever the
        // message level.
        if (m_log_level < LOG_OFF)
        {
            Log.e(tag, msg, e);
        }
    }

    public static void d(String tag, String msg)
    {
        sendLogMsg(LOG_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg)
    {
        sendLogMsg(LOG_INFO, tag, msg);
    }

    public static void w(String tag, String msg)
    {
        sendLogMsg(LOG_WARN, tag, msg);
    }

    public static void e(String tag, String msg)
    {
        sendLogMsg(LOG_ERROR, tag, msg);
    }

    public static void e(String tag, Throwable e)
    {
        // Sends the throwable's message followed by a trimmed stack of the calling thread, not the
        // throwable's own stack, through the binder.
        logWithCallStack(LOG_ERROR, tag, e.getMessage(), false);
    }

    private static void logWithCallStack(int log_level, String tag, String msg, boolean localOnly)
    {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // String.valueOf turns a null message into the text "null" instead of failing.
        StringBuilder sb = new StringBuilder(String.valueOf(msg));

        int i = 0;
        for (StackTraceElement element : trace)
        {
            String stackline = element.toString();
            // The first three frames are skipped. Past them, collection stops after the first
            // frame that starts with "java." or "android"; that frame is still appended.
            if (i > 2)
            {
                sb.append("\r\n");
                sb.append(stackline);
                if (stackline.startsWith("java.") || stackline.startsWith("android"))
                {
                    break;
                }
            }
            i++;
        }

        // localOnly chooses logcat; the only caller in this file passes false, so the binder path
        // is used.
        if (localOnly)
        {
            printLogcatMsg(log_level, tag, sb.toString());
        }
        else
        {
            sendLogMsg(log_level, tag, sb.toString());
        }
    }
}
