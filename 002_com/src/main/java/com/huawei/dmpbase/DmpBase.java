/*
 * Static Java front end to a native media-player base library: the static initializer loads the
 * native libraries, and open() must run once before nearly any other call does real work. open()
 * installs a crash handler, works out a Wi-Fi MAC (cached value, then WifiManager, then the Wi-Fi
 * network interface, then a generated pseudo MAC), passes it and an optional license asset to the
 * native side, and then constructs the native library. Only when that succeeds does it set
 * isOpened, the flag that most other methods check before forwarding to their native counterpart;
 * without it they log an error and return a fallback. Log switching and log upload instead send
 * numbered actions through ClientBinder.
 */
package com.huawei.dmpbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.remoteplayer.RemoteParameter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DmpBase {
    /**
     * Status codes returned by open() and used as the fallback by many forwarding methods when the
     * library is not open.
     */
    public static final int DMP_OK = 0;
    public static final int DMP_ERR = -1;

    /**
     * SharedPreferences key under which the resolved MAC is cached, so later opens skip the whole
     * lookup chain.
     */
    private static final String DMP_WIFI_MAC = "dmp_wifi_mac";
    private static final String LIBSTLBASE = "c++_shared";
    private static final String LIBCURL = "curl";
    private static final String LIBCDNSELECTOR = "CDNSelector";
    private static final String LIBDMPBASE = "dmpbase";

    private static final String TAG = "DmpBase";
    /**
     * Filled by the first getCurProcessName() call; an empty string is cached too when /proc could
     * not be read, so the file is read at most once after a non-null result.
     */
    private static String process_name = null;
    /**
     * Stays 0 until open() succeeds, because getUpTime() returns 0 while the library is not open.
     */
    private static long initial_uptime = 0;
    private static Context context;
    /**
     * Set once in open() from the cache or the lookup chain, and returned by getWifiMac() only
     * after open() has succeeded.
     */
    private static String wifi_mac;
    /**
     * Set to true only after nativeOnConstruct() returns DMP_OK; it is the guard checked by almost
     * every wrapper below.
     */
    private static boolean isOpened = false;

    static {
        // The three required libraries load in this order, and a failure in any of them throws
        // UnsatisfiedLinkError out of class initialization. A CDNSelector failure is caught and
        // only logged, so the class still loads without it.
        Log.i(TAG, "DmpBase begin load static code.");
        System.loadLibrary(LIBSTLBASE);
        System.loadLibrary(LIBCURL);
        System.loadLibrary(LIBDMPBASE);
        // getDmpBaseVer() calls a native method, so it can only run after the dmpbase library has
        // loaded on the line above.
        Log.i(TAG, "Succeed to load library " + getDmpBaseVer());
        try {
            System.loadLibrary(LIBCDNSELECTOR);
            Log.i(TAG, "Succeed to load library " + LIBCDNSELECTOR);
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "Failed to load library " + LIBCDNSELECTOR + " : " + e);
        }
    }

    /**
     * get the state of lib
     *
     * @return true if the lib was opened
     */
    public static boolean isLibSuccess() {
        return isOpened;
    }

    /**
     * open DMP lib open DMPBase library with given context and log output
     * information
     *
     * @param context application context
     * @param localLogLevel log level
     * @param aLocalLogPathFile local log file path
     * @return DMP_OK or DMP_ERR
     */
    public static synchronized int open(Context context, int localLogLevel, String aLocalLogPathFile) {
        Log.i(TAG, "begin DmpBase.Open() ");

        // Repeat calls return DMP_OK at once and do not apply the new context or log levels passed
        // in.
        if (isOpened) {
            Log.i(TAG, "DmpBase.Open() already called.");
            return DMP_OK;
        }
        DmpBase.context = context;

        // catch exception and write crash log
        DmpExceptionHandler handler = new DmpExceptionHandler(context);
        // Replaces the process-wide default uncaught-exception handler; the same handler object
        // later starts the ANR monitor in the main process.
        Thread.setDefaultUncaughtExceptionHandler(handler);

        //get wifi_mac
        wifi_mac = readSystemSettings(context, DMP_WIFI_MAC);
        // A cached value wins. Otherwise each source is tried in turn: WifiManager first, then the
        // network interface if WifiManager gave null or the 02:00:00:00:00:00 placeholder newer
        // Android releases return. A pseudo MAC is generated if the result is still null or starts
        // with 00:90:4c.
        if (wifi_mac == null) {
            wifi_mac = loadWifiMacFromManager(context);
            if (wifi_mac == null || wifi_mac.equals("02:00:00:00:00:00")) {
                wifi_mac = loadWifiMacFromNetworkInterface(context);
            }
            if (wifi_mac == null || wifi_mac.startsWith("00:90:4c")) {
                wifi_mac = createPseudoWifiMac(context);
            }
            // Persisting the chosen value keeps the MAC stable across launches, including a pseudo
            // MAC that would otherwise be regenerated each time.
            writeSystemSettings(context, DMP_WIFI_MAC, wifi_mac);
        }
        // The MAC is handed to native code before nativeOnConstruct() runs.
        nativeSetWifiMac(wifi_mac);

        // load license file
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String license = null;
        int iBytesRead;
        byte[] buf = new byte[1024];
        try {
            baos = new ByteArrayOutputStream();
            is = context.getAssets().open("dmp_player.lic");
            // Copies the asset in chunks of up to 1024 bytes until read() returns -1 (or 0), then
            // decodes the collected bytes as UTF-8.
            while ((iBytesRead = is.read(buf)) > 0) {
                baos.write(buf, 0, iBytesRead);
            }
            license = baos.toString("UTF-8");
        } catch (IOException e) {
            // a missing license file is reported below
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // A missing license is not fatal: construction below still runs, only without
        // nativeSetLicense() having been called.
        if (null == license) {
            Log.w(TAG, "The license file for DMP Player (dmp_player.lic) is missing!");

        } else {
            Log.i(TAG, "The license for DMP Player is loaded, length: " + license.length());
            nativeSetLicense(license);
        }

        // construct DMPBase library
        int ret = nativeOnConstruct();
        if (ret != DMP_OK) {
            Log.e(TAG, "DMP native construct failed!");
            // On failure isOpened stays false, so a later open() call repeats the whole sequence;
            // the exception handler set above stays installed.
            return DMP_ERR;
        }
        isOpened = true;
        // Must follow isOpened = true, because getUpTime() returns 0 while the library is not
        // open.
        initial_uptime = getUpTime();

        // run in application process or default player process
        String processName = getCurProcessName();
        Log.i(TAG, "processName:" + processName);
        // Android names secondary processes "package:suffix", so a name without ':' is taken as
        // the main application process. An empty name from a failed /proc read also lands here.
        // Processes with ':' but not ':player' get no extra setup.
        if (!processName.contains(":")) {
            // in application process
            // stop debug agent thread
            nativeStopDebugAgent();

            // start anr monitor thread
            handler.startAnrMonitor();

            // determine player log level according to log level of application
            DmpLog.setLogcatLevelForPlayerClient(localLogLevel);

            // Called for its side effect; the returned instance is not kept here.
            ClientBinder.getInstance(context);
        } else if (processName.contains(":player")) {
            // in player process
            if (localLogLevel == 10) {
                closeLocalFileLog();
                closeLogCatLog();
            } else {
                // open local file log and adb log
                openLocalFileLog(aLocalLogPathFile, localLogLevel);
                openLogCatLog(localLogLevel);
            }
        }

        Log.i(TAG, "end DmpBase.Open(): ");
        return DMP_OK;
    }

    public static long getInitialTime() {
        return initial_uptime;
    }

    /**
     * Not synchronized; two concurrent first calls would both read the file and cache the same
     * name.
     */
    public static String getCurProcessName() {
        if (process_name != null) {
            return process_name;
        }
        String name = "";
        int pid = android.os.Process.myPid();

        BufferedReader br = null;
        try {
            // /proc/<pid>/cmdline holds NUL-separated arguments, and readLine() does not split on
            // NUL. trim() strips the trailing NUL because it removes characters up to ' ', so
            // "com.app:player\0" becomes "com.app:player".
            br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid
                    + "/cmdline"), "UTF-8"));
            String line;
            if ((line = br.readLine()) != null) {
                name = line.trim();
            }
        } catch (RuntimeException e) {
            // Runtime exceptions propagate; only checked exceptions (such as a missing /proc
            // entry) are logged, leaving the name as "".
            throw e;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }

        process_name = name;
        return process_name;

    }

    /**
     * close DMP lib
     */
    public static synchronized void close() {
        Log.i(TAG, "DmpBase.Close()");
    }

    /**
     * Enable local file log mechanism
     *
     * @param aFileLogPath FileLog path
     * @param fileLogLevel FileLog level
     */
    public static void openLocalFileLog(String aFileLogPath, int fileLogLevel) {
        // Like the other log controls below, this does nothing native before open() has succeeded;
        // it only logs an error.
        if (isOpened) {
            nativeOpenLocalFileLog(aFileLogPath, fileLogLevel);
            Log.d(TAG, "DmpBase.openLocalFileLog(" + aFileLogPath + " , " + fileLogLevel + ")");
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * Set local file log level
     *
     * @param fileLogLevel FileLog level
     */
    public static void setLocalFileLogLevel(int fileLogLevel) {
        if (isOpened) {
            nativeSetLocalFileLogLevel(fileLogLevel);
            Log.d(TAG, "DmpBase.SetLocalFileLogLevel(" + fileLogLevel + ")");
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * dynamically switch DMP log in the player process
     *
     * @param fileLogLevel Local file log level
     * @param aLocalLogPathFile Player file output
     */
    public static void switchDmpLog(int fileLogLevel, String aLocalLogPathFile) {
        // Unlike the local log controls, this does not check isOpened. It sends action 1101
        // through ClientBinder with the path at index 0 and the level as text at index 1; level 3
        // with path p becomes ["p", "3"].
        com.huawei.clientplayer.ClientBinder binder = com.huawei.clientplayer.ClientBinder
                .getInstance(null);
        String[] paras = new String[2];
        paras[0] = aLocalLogPathFile;
        paras[1] = String.valueOf(fileLogLevel);
        // the return value is not used here
        binder.invokeAction(1101,
                new RemoteParameter(paras));
    }

    /**
     * Disable local file log mechanism
     */
    public static void closeLocalFileLog() {
        if (isOpened) {
            nativeCloseLocalFileLog();
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * Enable adb log mechanism
     *
     * @param adbLogLevel Adb log level
     */
    public static void openLogCatLog(int adbLogLevel) {
        if (isOpened) {
            nativeOpenLogCatLog(adbLogLevel);
            Log.d(TAG, "DmpBase.openLogCatLog(" + adbLogLevel + ")");
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    public static void setLogCatLogLevel(int adbLogLevel) {
        if (isOpened) {
            nativeSetLogCatLogLevel(adbLogLevel);
            Log.d(TAG, "DmpBase.setLogCatLogLevel(" + adbLogLevel + ")");
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    public static void closeLogCatLog() {
        if (isOpened) {
            nativeCloseLogCatLog();
            Log.d(TAG, "DmpBase.closeLogCatLog");
        } else {
            Log.e(TAG, "Call DmpBase.Open(this) at Application.onCreate() first!");
        }
    }

    /**
     * DMPBase library log writing API
     *
     * @param level DMP log level
     * @param tag log tag
     * @param filename source file name of the caller
     * @param lineno source line number of the caller
     * @param msg log message
     */
    public static synchronized void writeRawLog(int level, String tag, String filename,
            int lineno, String msg) {
        // Before open() the message goes to logcat, and the file and line are dropped. Adding 3
        // maps DMP level 0 to priority 3 (Log.DEBUG) and level 1 to 4 (Log.INFO).
        if (isOpened) {
            nativeWriteLog(level, tag, filename, lineno, msg);
        } else {
            Log.println(level + 3, tag, msg);
        }
    }

    /**
     * DMPBase library log writing API
     *
     * @param level DMP log level
     * @param tag log tag
     * @param msg log message
     */
    public static synchronized void writeLog(int level, String tag, String msg) {
        if (isOpened) {
            // On Android, index 0 is the VM's stack-trace frame and 1 is Thread.getStackTrace.
            // Index 2 is writeLog and 3 is its direct caller, so index 4 reports the file and line
            // of the code that called that caller. The call needs at least five frames, or the
            // array index throws.
            StackTraceElement traceElement = Thread.currentThread().getStackTrace()[4];
            nativeWriteLog(level, tag, traceElement.getFileName(), traceElement.getLineNumber(),
                    msg);
        } else {
            Log.println(level + 3, tag, msg);
        }
    }

    /**
     * debug agent API
     *
     * @param cfgInfo DebugAgent config info
     * @return native result, or DMP_ERR if not opened
     */
    public static synchronized int startDebugAgent(String cfgInfo) {
        if (isOpened) {
            return nativeStartDebugAgent(cfgInfo);
        } else {
            Log.e(TAG, "StartDebugAgent fail. Should Call DmpBase.Open(this) before !");
            return DMP_ERR;
        }
    }

    public static synchronized void stopDebugAgent() {
        if (isOpened) {
            nativeStopDebugAgent();
        } else {
            Log.e(TAG, "stopDebugAgent fail.Should Call DmpBase.Open(this) before !");
        }
    }

    public static synchronized String getDmpBaseVer() {
        return nativeGetDmpBaseVer();
    }

    /**
     * get the devUid
     *
     * @return devUid
     */
    public static synchronized String getDevUid() {
        String dev_uid = null;
        if (isOpened) {
            dev_uid = nativeGetDevUid();
        } else {
            Log.e(TAG, "GetDevUid fail.Should Call DmpBase.Open(this) before !");
        }
        return dev_uid;
    }

    /**
     * get the vmxUid
     *
     * @return vmxUid
     */
    public static synchronized String getVmxUid() {
        String vmx_uid = null;
        if (isOpened) {
            vmx_uid = nativeGetVmxUid();
        } else {
            Log.e(TAG, "getVmxUid fail.Should Call DmpBase.Open(this) before !");
        }
        return vmx_uid;
    }

    /**
     * get the wifiMac value
     *
     * @return wifiMac
     */
    public static synchronized String getWifiMac() {
        String wifi_mac = null;
        if (isOpened) {
            wifi_mac = DmpBase.wifi_mac;
        } else {
            Log.e(TAG, "getWifiMac fail.Should Call DmpBase.Open(this) before !");
        }
        return wifi_mac;
    }

    public static synchronized boolean isRooted() {
        if (isOpened) {
            return nativeIsRooted();
        } else {
            Log.e(TAG, "isRooted fail.Should Call DmpBase.Open(this) before !");
            return false;
        }
    }

    public static synchronized boolean isUnderDebug() {
        // A connected Java debugger is detected even before open(); only the native check needs
        // the library to be open.
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        if (isOpened) {
            return nativeIsUnderDebug();
        } else {
            Log.e(TAG, "IsUnderDebug fail.Should Call DmpBase.Open(this) before !");
            return false;
        }
    }

    /**
     * start event trace for diagnosis
     *
     * @param configStr trace config
     * @return native result, or DMP_ERR if not opened
     */
    public static synchronized int startEventTrace(String configStr) {
        // The DMP_OK initial value is always overwritten by one of the two branches.
        int retValue = DMP_OK;
        if (isOpened) {
            retValue = nativeStartEventTrace(configStr);
        } else {
            Log.e(TAG, "startEventTrace fail.Should Call DmpBase.Open(this) before !");
            retValue = DMP_ERR;
        }
        return retValue;
    }

    public static synchronized int writeEventTrace(String name, int level, String msg) {
        int retValue = DMP_OK;
        if (isOpened) {
            retValue = nativeWriteEventTrace(name, level, msg);
        } else {
            Log.e(TAG, "writeDiagTrace fail.Should Call DmpBase.Open(this) before !");
            retValue = DMP_ERR;
        }
        return retValue;
    }

    public static synchronized int stopEventTrace(String dataPart) {
        int retValue = DMP_OK;
        if (isOpened) {
            retValue = nativeStopEventTrace(dataPart);
        } else {
            Log.e(TAG, "StopDiagTrace fail.Should Call DmpBase.Open(this) before ");
            retValue = DMP_ERR;
        }
        return retValue;
    }

    public static synchronized long getUpTime() {
        if (isOpened) {
            // Returns 0 before open(), which is why open() reads it only after setting isOpened.
            return nativeGetUpTime();
        } else {
            Log.e(TAG, "getUpTime fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized String[] getCrashList() {
        if (isOpened) {
            // Returns an empty array rather than null before open(), so callers can iterate
            // without a null check.
            return nativeGetCrashList();
        } else {
            Log.e(TAG, "getCrashList fail.Should Call DmpBase.Open(this) before");
            return new String[0];
        }
    }

    public static synchronized long getCrashTime(String crashId) {
        if (isOpened) {
            // Like the other crash getters below, this looks up an entry by an ID as listed by
            // getCrashList(); it returns 0 or null before open().
            return nativeGetCrashTime(crashId);
        } else {
            Log.e(TAG, "getCrashTime fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized String getCrashCause(String crashId) {
        if (isOpened) {
            return nativeGetCrashCause(crashId);
        } else {
            Log.e(TAG, "getCrashCause fail.Should Call DmpBase.Open(this) before");
            return null;
        }
    }

    public static synchronized long getCrashBootTime(String crashId) {
        if (isOpened) {
            return nativeGetCrashBootTime(crashId);
        } else {
            Log.e(TAG, "getCrashBootTime fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized String getCrashReport(String crashId) {
        if (isOpened) {
            return nativeGetCrashReport(crashId);
        } else {
            Log.e(TAG, "getCrashReport fail.Should Call DmpBase.Open(this) before");
            return null;
        }

    }

    /**
     * Like the memory and CPU getters below, this returns 0 rather than DMP_ERR when the library
     * is not open.
     */
    public static synchronized int getBlackBoxTaskNum() {
        if (isOpened) {
            return nativeGetBlackBoxTaskNum();
        } else {
            Log.e(TAG, "getBlackBoxTaskNum fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized int getTotalMemory() {
        if (isOpened) {
            return nativeGetTotalMemory();
        } else {
            Log.e(TAG, "getTotalMemory fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized int getFreeMemory() {
        if (isOpened) {
            return nativeGetFreeMemory();
        } else {
            Log.e(TAG, "getFreeMemory fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized int getAppResidentMemory() {
        if (isOpened) {
            return nativeGetAppResidentMemory();
        } else {
            Log.e(TAG, "getAppResidentMemory fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized int getAppVirtualMemory() {
        if (isOpened) {
            return nativeGetAppVirtualMemory();
        } else {
            Log.e(TAG, "getAppVirtualMemory fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    public static synchronized int getCpuUsage() {
        if (isOpened) {
            return nativeGetCpuUsage();
        } else {
            Log.e(TAG, "getCpuUsage fail.Should Call DmpBase.Open(this) before");
            return 0;
        }
    }

    /**
     * 读系统设置时具体实现
     */
    protected static String readSystemSettings(Context c, String name) {
        // Reads the app-private preferences file "dmpbase"; it returns null when the key is
        // absent, which is what makes open() run the MAC lookup chain.
        SharedPreferences share = c.getSharedPreferences("dmpbase", c.MODE_PRIVATE);
        String s = share.getString(name, null);
        return s;

    }

    /**
     * 写入系统设置的具体实现
     */
    protected static void writeSystemSettings(Context c, String name, String value) {
        SharedPreferences share = c.getSharedPreferences("dmpbase", c.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = share.edit();
        sharedata.putString(name, value);
        // commit() writes synchronously on the calling thread, so the value is stored before
        // open() continues.
        sharedata.commit();
    }

    protected static String createPseudoWifiMac(Context context) {
        final StringBuilder sb = new StringBuilder();
        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Uses the first 12 characters of ANDROID_ID as six pairs, so "0123456789abcdef" gives
        // "01:23:45:67:89:ab". An ID shorter than 12 characters makes charAt throw
        // StringIndexOutOfBoundsException.
        if (androidId != null) {
            for (byte i = 0; i < 6; i++) {
                sb.append(androidId.charAt(i * 2)).append(androidId.charAt(i * 2 + 1)).append(":");
            }
            // Removes the trailing ':' left by the last loop pass.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        // Fallback when ANDROID_ID is null: four bytes from the hash of Build.TAGS and the top two
        // bytes from the hash of Build.SERIAL. Masking with 0xff keeps each byte at two hex
        // digits, so a hash of 0x12345678 yields "12:34:56:78:".
        int devIDShort = Build.TAGS.hashCode();
        int serialID = Build.SERIAL.hashCode();

        sb.append(String.format("%02x:", (devIDShort >> 24) & 0xff)); // MAC1
        sb.append(String.format("%02x:", (devIDShort >> 16) & 0xff)); // MAC2
        sb.append(String.format("%02x:", (devIDShort >> 8) & 0xff)); // MAC3
        sb.append(String.format("%02x:", (devIDShort >> 0) & 0xff));// MAC4
        sb.append(String.format("%02x:", (serialID >> 24) & 0xff)); // MAC5
        sb.append(String.format("%02x", (serialID >> 16) & 0xff)); // MAC6

        return sb.toString();
    }

    protected static String loadWifiMacFromNetworkInterface(Context context) {

        String mac = null;
        Enumeration<NetworkInterface> interfaces;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return mac;
            }
        } catch (SocketException e) {
            return mac;
        }

        // Only the interface whose name the native library reports as the Wi-Fi interface is
        // considered. The result is null if none matches, or if the match has no hardware address.
        String wifiName = nativeGetWifiName();
        while (interfaces.hasMoreElements()) {
            final NetworkInterface nif = interfaces.nextElement();
            if (!nif.getName().equals(wifiName)) {
                continue;
            }
            try {
                final byte[] address = nif.getHardwareAddress();
                if (address != null && address.length != 0) {
                    final StringBuilder buf = new StringBuilder();
                    for (byte aHwAddr : address) {
                        // Formatter treats a negative byte as unsigned for %x, so (byte) 0xAB
                        // prints "ab"; bytes {0x02, 0xAB} become "02:ab" once the trailing ':' is
                        // removed.
                        buf.append(String.format("%02x:", aHwAddr));
                    }
                    if (buf.length() > 0)
                        buf.deleteCharAt(buf.length() - 1);
                    mac = buf.toString();
                    break; // Found the wifi interface, return the address.
                }
            } catch (SocketException e) {
                // A SocketException while reading the address ends the search; mac is still null
                // at that point.
                break;
            }
        }
        return mac;
    }

    protected static String loadWifiMacFromManager(Context context) {

        String mac = null;
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // The catch covers a thrown SecurityException when the permission is missing, and a
            // null WifiManager or connection info.
            mac = wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            Log.w(TAG, "Failed to get wifi state, \"android.permission.ACCESS_WIFI_STATE\" maybe missing!");
            return null;
        }
        // Returns at once when an address was found, or when Wi-Fi is already on, even if the
        // address is then empty. Only when Wi-Fi is off with no address does the method go on to
        // switch it on.
        if (!TextUtils.isEmpty(mac) || wifiManager.isWifiEnabled()) {
            return mac;
        }

        // enable wifi temporarily to read the address
        try {
            wifiManager.setWifiEnabled(true);
        } catch (Exception e) {
            Log.w(TAG, "Failed to change wifi state, \"android.permission.CHANGE_WIFI_STATE\" maybe missing!");
            return null;
        }
        // Polls up to 1000 times with 10 ms sleeps, about 10 seconds at most. An interrupt is
        // printed and polling continues.
        for (int try_times = 0; try_times < 1000; try_times++) {
            mac = wifiManager.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Wi-Fi is switched back off whether or not an address appeared; mac may still be null or
        // empty after the timeout.
        wifiManager.setWifiEnabled(false);
        return mac;
    }

    /**
     * set license
     *
     * @param licStr license content
     * @return native result, or -2 if not opened
     */
    public static synchronized int setLicense(String licStr) {
        // Logs only the length, never the license content.
        PlayerLog.d(TAG, "setLicense, length:" + (licStr == null ? 0 : licStr.length()));
        if (isOpened) {
            return nativeSetLicense(licStr);
        } else {
            // Returns -2 before open(), distinguishable from DMP_ERR (-1).
            return -2;
        }
    }

    public static synchronized boolean getLicenseBool(String key, boolean defaultValue) {
        // Like the other license getters, this returns the caller's default before open(), so
        // callers always get a usable value.
        if (isOpened) {
            return nativeGetLicenseBool(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static synchronized int getLicenseInt(String key, int defaultValue) {
        if (isOpened) {
            return nativeGetLicenseInt(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static synchronized String getLicenseString(String key, String defaultValue) {
        if (isOpened) {
            return nativeGetLicenseString(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public static synchronized int openNtpClient(String ntpServer) {
        if (isOpened) {
            return nativeOpenNtpClient(ntpServer);
        } else {
            Log.e(TAG, "openNtpClient fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    public static synchronized long getNtpTime() {
        if (isOpened) {
            // Returns -1 before open(), distinct from a time value of 0.
            return nativeGetNtpTime();
        } else {
            Log.e(TAG, "getNtpTime fail.Should Call DmpBase.Open(this) before");
            return -1;
        }
    }

    public static synchronized void closeNtpClient() {
        if (isOpened) {
            nativeCloseNtpClient();
        } else {
            Log.e(TAG, "closeNtpClient fail.Should Call DmpBase.Open(this) before");
        }
    }

    public static synchronized void setDomainList(String DomainListUrl) {
        if (isOpened) {
            nativeSetDomainList(DomainListUrl);
        } else {
            Log.e(TAG, "setDomainList fail.Should Call DmpBase.Open(this) before");
        }
    }

    public static synchronized int setCaCertPath(String path) {
        if (isOpened) {
            return nativeSetCaCertPath(path);
        } else {
            Log.e(TAG, "setCaCertPath fail.Should Call DmpBase.Open(this) before");
        }
        // Reached only when the library is not open, since the open branch returns the native
        // result.
        return DMP_ERR;
    }

    public static synchronized int cloudLicenseInit(String serviceId, String accessToken) {
        if (isOpened) {
            return nativeCloudLicenseInit(serviceId, accessToken);
        } else {
            Log.e(TAG, "cloudLicenseInit fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    public static synchronized int cloudLicenseGet() {
        if (isOpened) {
            return nativeCloudLicenseGet();
        } else {
            Log.e(TAG, "cloudLicenseGet fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    public static synchronized int setJsonConfig(String jsonConfig) {
        if (isOpened) {
            return nativeSetJsonConfig(jsonConfig);
        } else {
            Log.e(TAG, "setJsonConfig fail.Should Call DmpBase.Open(this) before");
            return DMP_ERR;
        }
    }

    public static synchronized int logUploadInit(String configStr) {
        int ret_value = DMP_ERR;
        if (!isOpened) {
            Log.e(TAG, "logUploadInit fail.Should Call DmpBase.Open(this) before");
            return ret_value;
        }

        try {
            com.huawei.clientplayer.ClientBinder binder = com.huawei.clientplayer.ClientBinder
                    .getInstance(null);
            // The binder returns the result as text, which is parsed to an int. A parse failure or
            // a binder exception is logged, and the method returns DMP_ERR.
            ret_value = Integer.parseInt(binder.invokeAction(
                    1111,
                    new RemoteParameter(configStr)));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "logUploadInit", e);
        }

        return ret_value;
    }

    public static synchronized int logUploadStart() {
        int ret_value = DMP_ERR;
        if (!isOpened) {
            Log.e(TAG, "logUploadStart fail.Should Call DmpBase.Open(this) before");
            return ret_value;
        }

        try {
            com.huawei.clientplayer.ClientBinder binder = com.huawei.clientplayer.ClientBinder
                    .getInstance(null);
            // Action 1112 carries no parameters, so null is sent in place of a RemoteParameter.
            ret_value = Integer.parseInt(binder.invokeAction(
                    1112,
                    null));
        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "logUploadStart", e);
        }

        return ret_value;
    }

    public static synchronized int logUploadStop(String type, String upload_urls, String task_id,
                                                 String upload_id, String vmx_uid, String extendInfo,
                                                 String ca_cert_path, String black_box_path, String player_log_path) {
        int ret_value = DMP_ERR;
        if (!isOpened) {
            Log.e(TAG, "logUploadStop fail.Should Call DmpBase.Open(this) before");
            return ret_value;
        }

        try {
            com.huawei.clientplayer.ClientBinder binder = com.huawei.clientplayer.ClientBinder
                    .getInstance(null);
            // The nine arguments are packed at fixed indices in the order of the method's
            // parameters, so the array layout sent with action 1113 depends on this order.
            String[] paras = new String[9];
            paras[0] = type;
            paras[1] = upload_urls;
            paras[2] = task_id;
            paras[3] = upload_id;
            paras[4] = vmx_uid;
            paras[5] = extendInfo;
            paras[6] = ca_cert_path;
            paras[7] = black_box_path;
            paras[8] = player_log_path;
            ret_value = Integer.parseInt(binder.invokeAction(
                    1113,
                    new RemoteParameter(paras)));

        } catch (Exception e) {
            DmpLog.eLogcat(TAG, "logUploadStop", e);
        }

        return ret_value;
    }

    public static native int nativeLogUploadInit(String config_str);

    public static native int nativeLogUploadStart();

    public static native int nativeLogUploadStop(String type, String urls, String task_id,
                                                 String upload_id, String vmx_uid, String extended_info, String ca_cert_path,
                                                 String black_box_path, String player_log_path);

    /**
     * Its result is compared with DMP_OK in open(); any other value leaves the library not open.
     */
    protected static native int nativeOnConstruct();

    protected static native void nativeOnDestruct();

    protected static native void nativeOpenLocalFileLog(String aFileLogPath, int fileLogLevel);

    protected static native void nativeSetLocalFileLogLevel(int fileLogLevel);

    protected static native void nativeCloseLocalFileLog();

    protected static native void nativeOpenLogCatLog(int dynLogLevel);

    protected static native void nativeSetLogCatLogLevel(int dynLogLevel);

    protected static native void nativeCloseLogCatLog();


    protected static native void nativeWriteLog(int level, String tag, String file, int line,
                                                String msg);

    protected static native void nativeWriteCrashLog(String crashTime);

    protected static native void nativeWriteAnrLog(String crashTime);

    protected static native int nativeStartDebugAgent(String cfgInfo);

    protected static native void nativeStopDebugAgent();

    /**
     * Called from the static initializer and from getDmpBaseVer() without an isOpened check; it
     * needs only the library to be loaded.
     */
    protected static native String nativeGetDmpBaseVer();

    protected static native void nativeSetWifiMac(String wifi_mac);

    protected static native void nativeSetAppVer(String app_ver);

    protected static native String nativeGetVmxUid();

    protected static native String nativeGetDevUid();

    protected static native boolean nativeIsRooted();

    protected static native boolean nativeIsUnderDebug();

    /**
     * Supplies the interface name matched in loadWifiMacFromNetworkInterface().
     */
    protected static native String nativeGetWifiName();

    protected static native int nativeStartEventTrace(String configStr);

    protected static native int nativeWriteEventTrace(String key, int level, String msg);

    protected static native int nativeStopEventTrace(String dataPart);

    protected static native long nativeGetUpTime();

    protected static native String[] nativeGetCrashList();

    protected static native long nativeGetCrashTime(String crashId);

    protected static native String nativeGetCrashCause(String crashId);

    protected static native long nativeGetCrashBootTime(String crashId);

    protected static native String nativeGetCrashReport(String crashId);

    protected static native int nativeGetBlackBoxTaskNum();

    protected static native int nativeGetTotalMemory();

    protected static native int nativeGetFreeMemory();

    protected static native int nativeGetAppResidentMemory();

    protected static native int nativeGetAppVirtualMemory();

    protected static native int nativeGetCpuUsage();

    protected static native String nativeGetCpuUsageHistory();

    protected static native int nativeSetLicense(String licStr);

    protected static native boolean nativeGetLicenseBool(String key, boolean defaultValue);

    protected static native int nativeGetLicenseInt(String key, int defaultValue);

    protected static native String nativeGetLicenseString(String key, String defaultValue);

    protected static native int nativeOpenNtpClient(String ntpServer);

    protected static native long nativeGetNtpTime();

    protected static native void nativeCloseNtpClient();

    protected static native void nativeSetDomainList(String DomainListUrl);

    protected static native int nativeSetCaCertPath(String path);

    protected static native int nativeCloudLicenseInit(String serviceId, String accessToken);

    protected static native int nativeCloudLicenseGet();

    protected static native int nativeSetJsonConfig(String jsonConfig);
}
