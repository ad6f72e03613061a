/*
 * Exposes one IRegistMediaPlay binder stub that lets a remote client create and drive native media
 * players, run download and quality-monitoring commands, and control native logging, debugging and
 * DRM setup. Each created player is wrapped in a BinderHandler stored in a map under an integer
 * handle, and every later player command looks the handle up, forwards to the DmpPlayer, and logs
 * and swallows any exception. Download commands first run a one-time native initialization guarded
 * by its own lock. Quality-monitoring results from action 201 are remembered so that releaseBinder
 * can send action 203 with them before clearing all handlers.
 */
package com.huawei.remoteplayer;

import android.content.Context;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Surface;

import com.huawei.PEPlayerInterface.VeriMatrixCaInfo;
import com.huawei.ca.OTTCA;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;
import com.huawei.ott.eop.OTTEop;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.PowerPlayer;
import com.huawei.playerinterface.entity.CloudLienseInitParam;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.entity.DrmCertReq;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.so.OTTProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceBinder
{
    /**
     * 发送播放准备完成回调消息
     */
    public static final int CALLBACK_TYPE_PREPARE = 1006;

    /**
     * 发送播放结束回调消息
     */
    public static final int CALLBACK_TYPE_COMPLETION = 1007;

    /**
     * 发送播放缓冲中回调消息
     */
    public static final int CALLBACK_TYPE_BUFFER = 1008;

    /**
     * 发送播放开始中回调消息
     */
    public static final int CALLBACK_TYPE_STARTING = 1009;

    /**
     * 发送拖动进度条完成回调消息
     */
    public static final int CALLBACK_TYPE_SEEK_COMPLETION = 1010;

    /**
     * 发送拖动进度条开始回调消息
     */
    public static final int CALLBACK_TYPE_SEEK_START = 1011;

    /**
     * 发送分辨率更变回调消息
     */
    public static final int CALLBACK_TYPE_SIZE_CHANGE = 1012;

    /**
     * 发送播放启动中回调消息
     */
    public static final int CALLBACK_TYPE_PREPARING = 1013;

    private static final String TAG = "ServiceBinder";

    /**
     * Next player handle; the first player gets 10000 and each later one gets the next integer.
     * The field is static, so numbering is shared by every ServiceBinder in the process.
     */
    private static int sequence = 10000;

    // 播放器锁对象
    private final Object playerLock = new Object();

    // 初始化native库锁对象
    private final Object initLock = new Object();

    /**
     * Maps player handle to its BinderHandler; a concurrent map lets binder calls look up and
     * remove handles without taking playerLock.
     */
    private Map<Integer, BinderHandler> handlers = new ConcurrentHashMap<Integer, BinderHandler>();

    private Context context = null;

    /**
     * True only after a successful initNativeLibs; set back to false when downloadExecute runs
     * action 110.
     */
    private boolean initialized = false;

    /**
     * Result string of the last sqmExecute action 201, cleared by action 203; releaseSQM sends it
     * back with action 203 if still set.
     */
    private String sqmData = null;

    /**
     * Single stub instance handed to clients by getBinderStub; all its methods act on the shared
     * handlers map and context of the enclosing ServiceBinder.
     */
    private IRegistMediaPlay.Stub binderStub = new IRegistMediaPlay.Stub()
    {
        /**
         * 绑定成功后通过播放器类型创建本地播放器
         * @param libPath 库路径
         * @param playerType 播放器类型
         * @param tunParamters Tun层参数
         * @param callback 回调Binder
         * @return 播放器索引
         */
        @Override
        public int createMediaPlayer(String libPath, int playerType, String tunParamters,
                IMediaPlayCallBack callback) throws RemoteException
        {
            synchronized (playerLock)
            {
                PlayerLog.i(TAG, "External command: createMediaPlayer,  libPath=" + libPath);
                // Reads and bumps the static counter, so the returned handle is unique for the
                // lifetime of the process.
                int index = getSequence();

                // 创建回调通道对象,设置回调
                BinderHandler handler = new BinderHandler(index);
                // The callback is set before the player exists because the handler itself is given
                // to DmpFactory, so player events are routed to the client through this handler.
                handler.setCallback(callback);

                // DMP播放器
                DmpPlayer player = DmpFactory.createInner(context, playerType, tunParamters, handler);
                // Linking the player back into the handler lets findPlayer reach it and lets
                // handler.release tear it down.
                handler.setPlayer(player);

                PlayerLog.i(TAG, "External command: createMediaPlayer, DmpPlayer created:" + player);

                // The handle is published only after the player is attached, so findPlayer never
                // returns a handler without its player.
                handlers.put(index, handler);
                return index;
            }

        }
        
        // Returns null for a handle that was never issued or was already released, which turns
        // every command below into a logged no-op for that handle.
        private DmpPlayer findPlayer(int playerHandle)
        {
            BinderHandler handler = handlers.get(playerHandle);
            DmpPlayer ret = (handler != null) ? handler.getPlayer() : null;
            PlayerLog.d(TAG, "findPlayer:" + playerHandle + " ret:" + ret);
            return ret;
        }

        @Override
        public void setMediaUrl(int playerHandle, String url) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: setMediaUrl,  playerId:" + playerHandle + " url:" + url);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (null != p)
                {
                    // Any exception from the player is caught below and logged, so the client
                    // receives no error for a bad URL.
                    p.setDataSource(url);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }
        
        @Override
        public int setMultiMediaJsonString(int playerHandle, String url) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: setMultiMediaJsonString,  playerId:" + playerHandle + " JsonString:" + url);
            // Stays -1 when the handle is unknown or the player throws; otherwise it is whatever
            // setMultiMediaDataSource returned.
            int ret = -1;
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (null != p)
                {
                    ret = p.setMultiMediaDataSource(url);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            
            return ret;
        }

        @Override
        public int setParameter(int playerHandle, int key, RemoteParameter value) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: setParameter,  playerId:" + playerHandle + " key:" + key + " value:"
                    + value);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (null != p)
                {
                    // 将int值转换为枚举
                    for (HASetParam eKey : HASetParam.values())
                    {
                        if (eKey.getValue() == key)
                        {
                            p.setProperties(eKey, value.getValue());
                            break;
                        }
                    }
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            // Always 0, whether the handle existed, the key matched or the call threw.
            return 0;
        }

        @Override
        public RemoteParameter getParameter(int playerHandle, int key) throws RemoteException
        {
            // Remains null when the handle is unknown, the key matches no HASetParam, or the
            // player throws.
            RemoteParameter ret = null;
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (null != p)
                {
                    // 先对是playing地处理进行处理
                    if (key == HAGetParam.IS_PLAYING.getValue())
                    {
                        ret = new RemoteParameter(p.isPlaying());
                    }
                    else if (key == HAGetParam.CURRENT_POSITION.getValue())
                    {
                        ret = new RemoteParameter(p.getCurrentPosition());
                    }
                    else if (key == HAGetParam.MEDIA_DURATION.getValue())
                    {
                        ret = new RemoteParameter(p.getDuration());
                    }
                    else if (key == HAGetParam.MEDIA_WIDTH.getValue())
                    {
                        ret = new RemoteParameter(p.getVideoWidth());
                    }
                    else if (key == HAGetParam.MEDIA_HEIGHT.getValue())
                    {
                        ret = new RemoteParameter(p.getVideoHeight());
                    }
                    else
                    {
                        // Same enum search as setParameter, but over HAGetParam; an unmatched key
                        // returns null.
                        for (HAGetParam eKey : HAGetParam.values())
                        {
                            if (eKey.getValue() == key)
                            {
                                ret = new RemoteParameter(p.getProperties(eKey));
                                break;
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            PlayerLog.i(TAG, "External command: getParameter,  playerId:" + playerHandle + " key:" + key + " ret:"
                    + ret);
            return ret;
        }

        @Override
        public void start(int playerHandle) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: start,  playerId:" + playerHandle);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.start();
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }

        }

        @Override
        public void seek(int playerHandle, int offset, int flag) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: seek,  playerId:" + playerHandle + " time:" + offset + " play:" + flag);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    PlayerLog.d(TAG, "seek---------:" + playerHandle);
                    // The flag is passed straight to seekTo; its meaning is decided by the player.
                    p.seekTo(offset, flag);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public void pause(int playerHandle)
        {
            PlayerLog.i(TAG, "External command: pause,  playerId:" + playerHandle);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.pause();
                    PlayerLog.d(TAG, "pause end:" + playerHandle);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public void stop(int playerHandle)
        {
            PlayerLog.i(TAG, "External command: stop,  playerId:" + playerHandle);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.stop();
                    PlayerLog.d(TAG, "stop---------:" + playerHandle);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public void release(int playerHandle) throws RemoteException
        {

            PlayerLog.i(TAG, "External command: release,  playerId:" + playerHandle);
            try
            {
                // Removing from the map first means any command arriving later for this handle
                // finds nothing, even while the handler is still being released.
                BinderHandler handler = handlers.remove(playerHandle);
                if (handler != null)
                {
                    handler.release();
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }

        }

        @Override
        public void prepare(int playerHandle) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: prepare,  playerId:" + playerHandle);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.prepare();
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public void suspend(int playerHandle) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: suspend,  playerId:" + playerHandle);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.suspend();
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }

        }

        @Override
        public void resume(int playerHandle, int offset) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: resume,  playerId:" + playerHandle + " play:" + offset);
            try
            {
                DmpPlayer p = findPlayer(playerHandle);
                if (p != null)
                {
                    p.resume(offset);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }


        }

        @Override
        public long getLastError(int instanceId)
        {
            PlayerLog.i(TAG, "External command: getLastError,  playerId:" + instanceId);
            // Stays 0 when the handle is unknown or the call throws, so 0 cannot tell a missing
            // player from one with no error.
            long ret = 0L;
            try
            {
                DmpPlayer p = findPlayer(instanceId);
                if (p != null)
                {
                    ret = p.getLastError();
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            return ret;
        }

        @Override
        public int getVideoWidthByBitrate(int playerId, int bitrate)
                throws RemoteException
        {
            PlayerLog.i(TAG, "External command: getVideoWidthByBitrate,  playerId:" + playerId + " bitrate:" + bitrate);
            try
            {
                DmpPlayer p = findPlayer(playerId);
                if (p != null)
                {
                    return p.getVideoWidthByBitrate(bitrate);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            // 0 is returned both for an unknown handle and when the player throws.
            return 0;
        }

        @Override
        public int getVideoHeightByBitrate(int playerId, int bitrate)
                throws RemoteException
        {
            PlayerLog.i(TAG, "External command: getVideoHeightByBitrate,  playerId:" + playerId + " bitrate:" + bitrate);
            try
            {
                DmpPlayer p = findPlayer(playerId);
                if (p != null)
                {
                    return p.getVideoHeightByBitrate(bitrate);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
            // As with the width lookup, 0 covers both a missing player and a failure.
            return 0;
        }

        @Override
        public void redrawSurface(int playerId, Rect dst) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: redrawSurface,  playerId:" + playerId + " rect:" + dst);
            try
            {
                DmpPlayer p = findPlayer(playerId);
                if (p != null)
                {
                    ((PowerPlayer)p).redrawSurface(dst);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public void setSurfaceSize(int playerId, Surface mSurface, Rect rect) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: setSurfaceSize,  playerId:" + playerId + " surface:" + mSurface + " rect:" + rect);
            try
            {
                DmpPlayer p = findPlayer(playerId);
                if (p != null)
                {
                    p.setSurfaceSize(mSurface, rect);
                }
            }
            catch (Exception e)
            {
                PlayerLog.e(TAG, e);
            }
        }

        @Override
        public String downloadExecute(int action, int intParam, String strParam1, String strParam2) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: downloadExecute,  int1:" + action + " int2:" + intParam + " str1:" + strParam1
                    + " str2:" + strParam2);
            String ret = "";
            // Native libraries are initialized lazily on the first download command; only a
            // negative result aborts, while 0 (already done) and 1 (just done) both continue.
            if (initNativeLibs() < 0)
            {
                ret = "Library is not initialed";
                return ret;
            }
            switch (action)
            {
                // Tears the native download layer down and clears the flag under initLock, so the
                // next download command will run initNativeLibs again.
                case 110: // 客户端反初始化
                    synchronized (initLock)
                    {
                        OTTEop.eopRelease();
                        initialized = false;
                    }
                    break;
                default:
                    // Every other action is passed through unchanged and its string result
                    // returned as is.
                    ret = OTTEop.downloadExecute(action, intParam, strParam1, strParam2);
            }
            PlayerLog.d(TAG, "downloadExecute end int1:" + action + " int2:" + intParam + " str1:" + strParam1 + " str2:" + strParam2);
            return ret;
        }

        @Override
        public String sqmExecuteNew(SQMExecuteParameter paras) throws RemoteException
        {
            // Always returns null; the parameter object is not read.
            return null;
        }

        @Override
        public String sqmExecute(int action, int key, String param1, String param2) throws RemoteException
        {
            PlayerLog.i(TAG, "External command: sqmExecute,  int1:" + action + " int2:" + key + " str1:" + param1
                    + " str2:" + param2);
            // 是否打印完整参数
            boolean printFullParams = true;
            // This switch only decides log detail: action 211 with keys 0, 1 and 5 to 9, and
            // actions 205 and 233, log just the action number instead of all parameters.
            switch (action)
            {
                case 211: {
                    switch (key) {
                        case 0:
                        case 1:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            printFullParams = false;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 205:
                case 233: {
                    printFullParams = false;
                    break;
                }
                default:
                    break;
            }
            if (printFullParams) {
                PlayerLog.d(TAG, "sqmExecute: int1 :" + action + " key is :" + key + " param1:" + param1 + " param2:"
                        + param2);
            } else {
                // 上报时打印LOG
                PlayerLog.d(TAG, "sqmExecute: int1 :" + action);
            }
            String retValue = "";
            switch (action) {
                case 235: {
                    // param1 must parse as a long and param2 as an int; there is no catch here, so
                    // a NumberFormatException leaves the method. A null native result is turned
                    // into an empty string.
                    retValue = OTTProxy.getDataStringNative(Long.parseLong(param1), Integer.parseInt(param2), key);
                    if (null == retValue) {
                        retValue = "";
                    }
                    // 将非IP地址替换为DNS服务器地址
                    if(key == 49){
                        retValue = replaceIpWithDns(retValue);
                    }
                    break;
                }

                default:
                    retValue = OTTProxy.sqmExecute(action, key, param1, param2);
            }
            // Action 201 stores its result so releaseSQM can later send action 203 with it; a
            // client-issued 203 clears it so the release is not sent twice.
            switch (action)
            {
                case 201:
                    sqmData = retValue;
                    break;
                case 203:
                    sqmData = null;
                    break;
                default:
            }

            PlayerLog.i(TAG, "External command: sqmExecute, key:"
                    + action + " ret :" + retValue
            );
            return retValue;
        }

        @Override
        public void log(int type, String arg, String method, 
                int line,String info) throws RemoteException {
            // Forwards the client's log record unchanged to the native raw logger.
            DmpBase.writeRawLog(type, arg, method, line, info);
        }

        @Override
        public String dmpExecute(int key, RemoteParameter value) throws RemoteException
        {

            PlayerLog.i(TAG, "External command: dmpExecute, key:" + key);

            // Unlike the player commands, this method has no catch, so a wrong value type, a null
            // value in cases that do not check it, or a too-short array throws out of the method.
            switch (key)
            {
                case 1101:
                    // Expects a two-element array: index 0 is the log file path and index 1 the
                    // log level as text, which must parse as an int.
                    String[] log = (String[])value.getValue();
                    int logON = Integer.parseInt(log[1]);
                    // Level 10 only closes the file and logcat logs; any other level closes both
                    // and reopens them at that level, with the file log at log[0].
                    if (logON == 10)
                    {
                        DmpBase.closeLocalFileLog();
                        DmpBase.closeLogCatLog();
                    }
                    else
                    {
                        DmpBase.closeLocalFileLog();
                        DmpBase.closeLogCatLog();

                        DmpBase.openLocalFileLog(log[0], logON);
                        DmpBase.openLogCatLog(logON);

                        PlayerLog.i(TAG, "External command: dmpExecute, logON:" + logON + ", path:" + log[0]);
                    }
                    break;

                case 1103:
                    String addr = (String)value.getValue();
                    // The variable ret declared here is reused by the later cases, since all cases
                    // share one switch scope; moving this case breaks compilation of 1105, 1111,
                    // 1112 and 1113.
                    String ret = String.valueOf(DmpBase.startDebugAgent(addr));
                    PlayerLog.i(TAG, "External command: dmpExecute, ACTION_START_DEBUG_AGENT:" + value.getValue() + " (return " + ret + ")");
                    return ret;
                case 1104:
                    PlayerLog.i(TAG, "External command: dmpExecute, ACTION_STOP_DEBUG_AGENT");
                    DmpBase.stopDebugAgent();
                    break;

                case 1105:
                {
                    ret = String.valueOf(DmpBase.getCpuUsage());
                    PlayerLog.i(TAG, "External command: dmpExecute,  ACTION_GET_CPU_USAGE:" + ret);
                    return ret;
                }
                case 1106:
                {
                    PlayerLog.i(TAG, "External command: dmpExecute,  ACTION_LOAD_DMP_LIBRARY");
                    // Called only for its effect; the returned version is discarded and the case
                    // returns an empty string.
                    DmpFactory.getDmpVersion();
                    break;
                }

                case 1107:
                {
                    String certPath = (String)value.getValue();
                    PlayerLog.i(TAG, "External command: dmpExecute,  ACTION_SET_CERT_PATH:" + certPath);
                    DmpBase.setCaCertPath(certPath);
                    break;
                }

                case 1110:
                {
                    String config = (String)value.getValue();
                    PlayerLog.i(TAG, "External command: dmpExecute,  ACTION_SET_ALG_PARA:" + config);
                    DmpBase.setJsonConfig(config);
                    break;
                }

                case 1108:
                {
                    PlayerLog.i(TAG, "External command: dmpExecute,  ACTION_CLOUD_LICENSE_INIT");
                    CloudLienseInitParam param = (CloudLienseInitParam)value.getValue();
                    // The value must be a CloudLienseInitParam; its license parameter and data are
                    // passed as two separate arguments.
                    DmpBase.cloudLicenseInit(param.getLicenseParam(), param.getLicenseData());
                    break;
                }
                case 1102:
                {
                    DRMInfo info = (DRMInfo)value.getValue();
                    // A null DRMInfo skips registration and the method returns an empty string.
                    if (info == null)
                    {
                        break;
                    }
                    
                    PlayerLog.i(TAG, "External command: dmpExecute, setDRM:" + info);
                    // Builds a VeriMatrixCaInfo from the server, company name, device id and log
                    // path of the supplied DRMInfo.
                    OTTCA.vmxRegister(new VeriMatrixCaInfo(info.getServer(), info.getCompanyName(), info.getDeviceId(), info.getLogPath()));
                    break;
                }
                case 1111:
                {
                    String str = (String)value.getValue();
                    PlayerLog.i(TAG, "External command: dmpExecute ACTION_LOG_UPLOAD_INIT:" + str);
                    ret = String.valueOf(DmpBase.nativeLogUploadInit(str));
                    return ret;
                }
                case 1112:
                {
                    PlayerLog.i(TAG, "External command: dmpExecute ACTION_LOG_UPLOAD_START:");
                    ret = String.valueOf(DmpBase.nativeLogUploadStart());
                    return ret;
                }
                case 1113:
                {
                    // Needs at least nine strings; all nine, indexes 0 to 8, are passed in order,
                    // and index 7 is also logged.
                    String[] uploadArgs = (String[])value.getValue();
                    PlayerLog.i(TAG, "External command: dmpExecute ACTION_LOG_UPLOAD_STOP:" + uploadArgs[7]);
                    ret = String.valueOf(DmpBase.nativeLogUploadStop(uploadArgs[0],uploadArgs[1],uploadArgs[2],uploadArgs[3],uploadArgs[4],uploadArgs[5],uploadArgs[6],uploadArgs[7],uploadArgs[8]));
                    return ret;
                }
                case 1109:
                {
                    DrmCertReq pr = (DrmCertReq)value.getValue();
                    // A null request is skipped and the method returns an empty string.
                    if (pr == null)
                    {
                        break;
                    }

                    PlayerLog.i(TAG, "External command: dmpExecute,  DrmCertReq:" + pr);
                    // A fresh DrmCertReq is built from the six fields of the received one before
                    // it is handed to OTTCA.
                    OTTCA.setPrDevCertReqParam(new DrmCertReq(pr.getCertUrl(),pr.getDeviceId(),pr.getDeviceModel(),pr.getManufacturer(),pr.getSecurityLevel(),pr.getExtraParam()));
                    break;
                }
                default:
                    break;
            }
            // Cases that break out of the switch, and unknown keys, all return an empty string.
            return "";
        }
    };

    /**
     * Only the context is kept; native libraries are not initialized here but on the first
     * download command.
     */
    public ServiceBinder(Context context)
    {
        this.context = context;
        PlayerLog.i(TAG, "new BinderConnector");
    }

    /**
     * Post-increment returns the current value, so the first handle is 10000 and the counter then
     * moves to 10001.
     */
    private static int getSequence()
    {
        return sequence++;
    }
    
    /**
     * Returns 1 when this call initialized the libraries, 0 when they were already initialized,
     * and -1 when eopInit failed. On failure initialized stays false, so the next call runs all
     * three native calls again in the same order.
     */
    private int initNativeLibs()
    {
        synchronized (initLock)
        {
            int initResult = 0;
            // native库初始化
            if (!initialized)
            {
                OTTProxy.native_proxy_init();
                OTTCA.getVer();
                initResult = OTTEop.eopInit();
                if (initResult < 0)
                {
                    return -1;
                }

                initialized = true;
                return 1;
            }
        }

        return 0;
    }
    
    /**
     * Releases every player still registered, then sends the pending quality-monitoring release,
     * then empties the map so no handle resolves afterwards.
     */
    public final void releaseBinder()
    {
        PlayerLog.d(TAG, "releaseBinder");
        for (BinderHandler handler : handlers.values())
        {
            handler.release();
        }
        PlayerLog.d(TAG, "releaseSQM");
        releaseSQM();
        handlers.clear();
    }

    /**
     * Sends action 203 with the data stored from action 201; does nothing when no 201 result is
     * held.
     */
    private void releaseSQM()
    {
        if (sqmData != null)
        {
            PlayerLog.i(TAG, "onUnBind releaseSQM");
            OTTProxy.sqmExecute(203, 0, sqmData, "");
        }
    }

    /**
     * Package-private, so only code in this package can get the stub to return from a service
     * bind.
     */
    final IRegistMediaPlay.Stub getBinderStub()
    {
        return binderStub;
    }
    
    /**
     * Splits the string on "),", treats the text between the first and last comma of each item as
     * a host, and swaps it for the DNS address when it is not a dotted IPv4 quad. Example with dns
     * "D": "a,cdn.test,1),b,h,2" splits into "a,cdn.test,1" and "b,h,2"; both hosts fail the
     * pattern, giving "a,D,1),b,D,2".
     */
    private String replaceIpWithDns(String cdnStr){
        // 获取dns服务器
        String dns = getDnsAddress();
        if(!TextUtils.isEmpty(cdnStr)){
            String[] cdnArray = cdnStr.split("\\),");
            StringBuilder stringBuilder = new StringBuilder(); 
            // 替换非IP地址
            for(String cdnItem : cdnArray){
                // For "a,cdn.test,1" startIndex is 2 and endIndex is 12, giving host "cdn.test".
                // An item with one comma has endIndex equal to startIndex minus one, and one with
                // none has startIndex 0, so both are left unchanged.
                int startIndex = cdnItem.indexOf(',') + 1;
                int endIndex = cdnItem.lastIndexOf(',');
                if(startIndex > 0 && endIndex > startIndex){
                    String ip = cdnItem.substring(startIndex, endIndex);
                    // Accepts four dot-separated numbers from 0 to 255 each; anything else,
                    // including a host name, counts as non-IP.
                    if(!ip.matches("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)")){
                        // String.replace swaps every occurrence of the host text in the item, not
                        // just the middle field; with no DNS available dns is empty and the host
                        // is removed.
                        cdnItem = cdnItem.replace(ip, dns);
                    }
                }
                stringBuilder.append(cdnItem);
                // The separator consumed by split is put back after every item, including the
                // last.
                stringBuilder.append("),");
            }
            // Drops the final "),"; for an input that itself ended in "),", split discarded the
            // trailing empty piece, so that separator is lost from the result.
            cdnStr = stringBuilder.substring(0, stringBuilder.length() - 2);
        }
        
        return cdnStr;
    }
    
    /**
     * Reads the DHCP info of the Wi-Fi connection and formats the primary DNS server, using the
     * secondary one when the primary is 0. Returns an empty string when there is no context or no
     * DHCP info.
     */
    private String getDnsAddress() {
        String dns = "";

        if (null != context) {
            final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo d = wifi.getDhcpInfo();
            if (null != d) {
                if (0 != d.dns1) {
                    dns = Formatter.formatIpAddress(d.dns1);
                } else {
                    dns = Formatter.formatIpAddress(d.dns2);
                }
            }
        }

        return dns;
    }
}
