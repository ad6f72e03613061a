/*
 * Connects the app process to a remote playback service and routes the service's callbacks back to
 * per-player listeners. A single instance, created through getInstance, binds to RemoteService on
 * construction and keeps the IRegistMediaPlay proxy once onServiceConnected accepts it.
 * createDmpPlayer asks the service for a player id and records the listener under that id in
 * listenerMap. The service calls callBackStub on binder threads, and the stub posts events to a
 * main-looper Handler, so the DmpListener callbacks such as onError, onInfo and onPrepared run on
 * the UI thread. If the service dies, the proxy is dropped, a rebind starts, every registered
 * player gets an error, and calls made in the meantime fail through getRemotePlayer.
 */
package com.huawei.clientplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.IMediaPlayCallBack;
import com.huawei.remoteplayer.IRegistMediaPlay;
import com.huawei.remoteplayer.Pair;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.remoteplayer.RemoteService;
import com.huawei.remoteplayer.ServiceBinder;
import com.huawei.sqm.SQMManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public final class ClientBinder
{
    
    // 绑定服务的action
    public static final String ACTION_BIND_MEDIASERVICE = "com.huawei.remoteplayer.startservice";
    
    private static final String TAG = "ClientBinder";
    
    /**
     * Private what codes for error and info events. They share the what space with the
     * ServiceBinder callback types that callBack posts directly, and the handler tests them before
     * its switch.
     */
    private static final int MSG_CALLBACK_ERROR = 2011;
    
    private static final int MSG_CALLBACK_INFO = 2012;
    
    /**
     * Process-wide singleton, created under the class lock in getInstance.
     */
    private static ClientBinder g_Instance = null;
    
    private static final int SERVICE_STATUS_UN_INITED = 0;
    
    private static final int SERVICE_STATUS_CONNECTED = 1;
    
    private static final int SERVICE_STATUS_DISCONNECTED = 2;
    
    private static final String Line_Break = System.lineSeparator();
    
    private static final String mediaServerError = " mediaServer is null: please add remoteService in AndroidManifest.xml and invoke DmpBase.open() in Application.onCreate()" +
                                                   Line_Break;
    
    private static String manifestXML = "        <service android:name=\"com.huawei.remoteplayer.RemoteService\" " +
                                        Line_Break +
                                        " android:process=\":player\"" +
                                        Line_Break +
                                        "android:enabled=\"true\"> " +
                                        Line_Break +
                                        "</service>";
    
    /**
     * Message of the RemoteException thrown by getRemotePlayer, also logged by log when no proxy
     * exists; it names the manifest entry and the startup call the service needs.
     */
    private static final String mediaServerException = mediaServerError +
                                                       manifestXML;
    
    /**
     * Maps player id to listener. It is concurrent because binder threads read it in callBack
     * while the UI thread reads it in the handler and callers add and remove entries; 20 is only
     * the initial capacity.
     */
    private Map<Integer, DmpListener> listenerMap = new ConcurrentHashMap<Integer, DmpListener>(
            20);
    
    // app进程
    private Context context = null;
    
    // remote进程的播放服务接口
    private IRegistMediaPlay mediaPlay = null;
    
    /**
     * Written on connect and on disconnect but read only in the releaseDmpPlayer log line;
     * availability checks test mediaPlay instead.
     */
    private int serviceStatus = SERVICE_STATUS_UN_INITED;
    
    /**
     * Runs on the main looper, and arg1 always carries the player id. For error and info messages,
     * what is the private code, arg2 the event code, and obj a Pair of extra and RemoteParameter.
     * Other messages use the service's callback type as what and a bare RemoteParameter as obj.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        
        @Override
        public void handleMessage(Message message)
        {
            // 远端服务抛上来的回调
            DmpListener dmpListener = listenerMap.get(message.arg1);
            
            // The listener is looked up before the message type is checked. Any message for a
            // player that has already been released, including the error posted after a service
            // disconnect, is logged and dropped here.
            if (dmpListener == null)
            {
                DmpLog.eLogcat(TAG, "mediaPlayCallBack():null");
            }
            else if (message.what == MSG_CALLBACK_ERROR)
            {
                int playerID = message.arg1;
                int what = message.arg2;
                Pair errorInfo = (Pair) (message.obj);
                // The Pair holds the extra int as its first element and the RemoteParameter detail
                // as its second, matching how onError, onInfo and onServiceDisconnected build it.
                int extra = (Integer) errorInfo.first;
                
                if (listenerMap.containsKey(playerID))
                {
                    DmpListener listener = listenerMap.get(playerID);
                    listener.onError(listener.getDmpPlayer(),
                            what,
                            extra,
                            ((RemoteParameter) (errorInfo.second)).getValue());
                }
                
            }
            else if (message.what == MSG_CALLBACK_INFO)
            {
                int playerID = message.arg1;
                int what = message.arg2;
                Pair infoValue = (Pair) (message.obj);
                int extra = (Integer) infoValue.first;
                
                DmpLog.dLogcat(TAG,
                        "handleMessage onInfo what:" + what + " extra:"
                                + extra);
                if (listenerMap.containsKey(playerID))
                {
                    DmpListener listener = listenerMap.get(playerID);
                    
                    listener.onInfo(listener.getDmpPlayer(),
                            what,
                            extra,
                            ((RemoteParameter) (infoValue.second)).getValue());
                }
            }
            else
            {
                // For the remaining types, obj is the RemoteParameter passed to callBack; unknown
                // types fall to default and are ignored.
                RemoteParameter dValue = (RemoteParameter) (message.obj);
                switch (message.what)
                {
                    
                    case ServiceBinder.CALLBACK_TYPE_COMPLETION:
                        {
                            dmpListener.onCompletion(dmpListener.getDmpPlayer());
                            break;
                        }
                    
                    case ServiceBinder.CALLBACK_TYPE_STARTING:
                        {
                            dmpListener.onStartPlaying(dmpListener.getDmpPlayer());
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_SEEK_START:
                        {
                            // SQM is told about the seek on the UI thread, in order with the other
                            // callbacks, before the listener's onSeekStart runs.
                            SQMManager.notifySeek();
                            dmpListener.onSeekStart(dmpListener.getDmpPlayer());
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_SEEK_COMPLETION:
                        {
                            dmpListener.onSeekComplete(dmpListener.getDmpPlayer());
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_BUFFER:
                        {
                            // The value for a buffer update must be an Integer and for a size
                            // change a Rect. Any other type throws ClassCastException on the UI
                            // thread.
                            dmpListener.onBufferingUpdate(dmpListener.getDmpPlayer(),
                                    (Integer) dValue.getValue());
                            
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_SIZE_CHANGE:
                        {
                            // The Rect's width and height become the new video size; for example,
                            // Rect(0, 0, 1920, 1080) reports 1920 by 1080.
                            Rect size = (Rect) (dValue.getValue());
                            dmpListener.onVideoSizeChanged(dmpListener.getDmpPlayer(),
                                    size.width(),
                                    size.height());
                            
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_PREPARING:
                        {
                            dmpListener.onPreparing(dmpListener.getDmpPlayer());
                            break;
                        }
                    case ServiceBinder.CALLBACK_TYPE_PREPARE:
                        {
                            dmpListener.onPrepared(dmpListener.getDmpPlayer());
                            break;
                        }
                    
                    default:
                        {
                            break;
                        }
                    
                }
                
            }
        }
        
    };
    
    // 所有的回调消息必须都抛到UI线程进行处理
    private IMediaPlayCallBack.Stub callBackStub = new IMediaPlayCallBack.Stub()
    {
        
        @Override
        public void callBack(int playerID, int msgID, RemoteParameter value)
                throws RemoteException
        {
            
            DmpLog.dLogcat(TAG,
                    "mediaPlayCallBack() key:" + msgID + " value:" + value.getValue());
            
            DmpListener dmpListener = listenerMap.get(playerID);
            // Callbacks for ids with no registered listener are dropped before posting, so nothing
            // reaches the handler for unknown players.
            if (dmpListener == null)
            {
                DmpLog.eLogcat(TAG, "mediaPlayCallBack():null");
            }
            else
            {
                // what is set to msgID so the handler's switch can dispatch on it; arg2 also
                // carries msgID, but the generic branch never reads it. For buffer updates, the
                // SQM notification below runs right here on the binder thread, and the listener
                // must be a DmpClient or the cast throws.
                handler.sendMessage(handler.obtainMessage(msgID,
                        playerID,
                        msgID,
                        value));
                
                // 缓冲进度更新
                if (msgID == ServiceBinder.CALLBACK_TYPE_BUFFER)
                {
                    ((DmpClient) dmpListener).notifySQMBufferUpdate((Integer) value.getValue());
                }
                
            }
        }
        
        @Override
        public boolean isClientAlive() throws RemoteException
        {
            DmpLog.iLogcat(TAG, "isClientAlive():");
            // Returns true whenever the binder call reaches this process; no local condition is
            // checked.
            return true;
        }
        
        @Override
        public boolean onError(int playerID, int what, int extra, RemoteParameter extraInfo)
                throws RemoteException
        {
            // Unlike callBack, this posts without checking listenerMap and leaves that check to
            // the handler; it returns true whether or not a listener exists.
            DmpLog.iLogcat(TAG, "onError what:" + what + " extra:" + extra);
            // 将消息抛到UI线程执行
            handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_ERROR,
                    playerID,
                    what,
                    new Pair(extra, extraInfo)));
            return true;
        }
        
        @Override
        public boolean onInfo(int playerID, int what, int extra,
    		 RemoteParameter extraInfo) throws RemoteException {
            DmpLog.iLogcat(TAG, "onInfo what:" + what + " extra:" + extra);
            // Two codes are consumed here for SQM and never reach the listener; every other info
            // code is posted to the UI thread.
            if(what == 1102) {
                // 通知sqm
                SQMManager.notifyActionMayBuffer();
            }
            else if(what == 1101) {
                // 通知sqm码率改变
                SQMManager.notifyBitrateUpdate(extra);
            }
            else {
	            // 将消息抛到UI线程执行
	            handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_INFO, playerID,
	                what, new Pair(extra, extraInfo)));
            }
            return true;
        }
        
    };
    
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            DmpLog.iLogcat(TAG, "onServiceDisconnected:" + name);
            // The stale interface is cleared before rebinding, so getRemotePlayer throws until
            // onServiceConnected runs again.
            serviceStatus = SERVICE_STATUS_DISCONNECTED;
            mediaPlay = null;
            // The rebind reuses the stored context and this same connection object, so
            // onServiceConnected restores mediaPlay when the service comes back.
            bindService(context);
            // 服务断开后，给所有已注册的播放器上报错误
            Integer keys[] = new Integer[listenerMap.keySet().size()];
            // Keys are copied into an array first, so the loop works over a fixed set even if
            // players are added or released meanwhile. Each player gets error what 100 with extra
            // 0.
            listenerMap.keySet().toArray(keys);
            for (int i : keys)
            {
                RemoteParameter extraInfo = new RemoteParameter(0);
                handler.sendMessage(handler.obtainMessage(MSG_CALLBACK_ERROR,
                        i,
                        100,
                        new Pair(0, extraInfo)));
            }
            
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            String classname = name.getClassName();
            DmpLog.iLogcat(TAG, "onServiceConnected.");
            // Only a connection whose component is RemoteService sets the proxy and the status;
            // any other component is logged, and mediaPlay keeps its previous value.
            if (classname.equals("com.huawei.remoteplayer.RemoteService"))
            {
                serviceStatus = SERVICE_STATUS_CONNECTED;
                mediaPlay = IRegistMediaPlay.Stub.asInterface(service);
            }
            else
            {
                DmpLog.eLogcat(TAG,
                        "onServiceConnected:" + name + ", but it is invalid.");
            }
            
        }
        
    };
    
    /**
     * Binding starts at once, but the connection arrives asynchronously, so getRemotePlayer throws
     * until onServiceConnected has run.
     */
    private ClientBinder(Context context)
    {
        DmpLog.iLogcat(TAG, "new ClientBinder:" + context);
        this.context = context;
        bindService(context);
    }
    
    /**
     * The first call with a non-null context creates and binds the instance. A null context before
     * that returns null, and later calls ignore their argument and return the existing instance.
     */
    public static ClientBinder getInstance(Context context)
    {
        // 单例模式
        synchronized (ClientBinder.class)
        {
            if (g_Instance == null && context != null)
            {
                g_Instance = new ClientBinder(context);
            }
        }
        return g_Instance;
    }
    
    // 每次远端调用前都需要调用这个接口，确保远端存在
    public final IRegistMediaPlay getRemotePlayer() throws RemoteException
    {
        if (mediaPlay != null)
        {
            return mediaPlay;
        }
        else
        {
            // The wrappers below catch this and fall back to their default results instead of
            // propagating it.
            throw new RemoteException(mediaServerException);
        }
    }
    
    public final void releaseDmpPlayer(int playerID)
    {
        try
        {
            // The listener is removed whether or not the remote release throws.
            getRemotePlayer().release(playerID);
            DmpLog.iLogcat(TAG,
                    "releaseDmpPlayer: " + listenerMap.remove(playerID) + " serviceStatus:" +
                            serviceStatus);
        }
        catch (Exception e)
        {
            listenerMap.remove(playerID);
            DmpLog.eLogcat(TAG, "releaseDmpPlayer", e);
        }
        
    }
    
    /**
     * Returns 0 when the service is unreachable or throws RemoteException, and in that case no
     * listener is registered. A returned id replaces any listener already stored under it. Only
     * RemoteException is caught here, unlike the execute methods below, which catch every
     * Exception.
     */
    public final int createDmpPlayer(DmpListener listener, int muteFlag,
            String mediaDir)
    {
        int playerID = 0;
        try
        {
            // The service receives this app's data directory plus "/lib/" as a path, together with
            // the callback stub it will call for this player.
            playerID = getRemotePlayer().createMediaPlayer(context.getApplicationInfo().dataDir +
                    "/lib/",
                    muteFlag,
                    mediaDir,
                    callBackStub);
            listenerMap.put(playerID, listener);
        }
        catch (RemoteException e)
        {
            DmpLog.eLogcat(TAG, "createDmpPlayer", e);
        }
        
        return playerID;
    }
    
    /**
     * Every failure, including an unconnected service, returns the fixed string "Library is
     * crashed" instead of throwing.
     */
    public final String downloadExecute(int msgId, int param, String url, String urltype)
    {
        String rst = "Library is crashed";
        try
        {
            rst = getRemotePlayer().downloadExecute(msgId,
                    param,
                    url,
                    urltype);
        }
        catch (Exception e)
        {
            DmpLog.eLogcat(TAG, "downloadExecute", e);
        }
        return rst;
    }
    
    public final String sqmExecute(int msgId, int param, String url, String urltype)
    {
        // Like invokeAction, this reports any failure as the string "-1000" rather than throwing.
        String rst = "-1000";
        try
        {
            rst = getRemotePlayer().sqmExecute(msgId, param, url,
                    urltype);
        }
        catch (Exception e)
        {
            DmpLog.eLogcat(TAG, "sqmExecute", e);
        }
        return rst;
    }
    
    public final String invokeAction(int playerID, RemoteParameter value)
    {
        String rst = "-1000";
        try
        {
            
            rst = getRemotePlayer().dmpExecute(playerID, value);
        }
        catch (Exception e)
        {
            DmpLog.eLogcat(TAG, "dmpExecute", e);
        }
        return rst;
    }
    
    /**
     * Builds an explicit intent for RemoteService restricted to this app's package. The result of
     * bindService is ignored, so a missing manifest entry shows up only as getRemotePlayer
     * continuing to throw.
     */
    private void bindService(Context context)
    {
        DmpLog.iLogcat(TAG, "bindServce");
        Intent service = new Intent(context, RemoteService.class);
        service.setPackage(context.getPackageName());
        // bindService失败的原因：要起的service的manifest中没有配置；
        context.bindService(service, serviceConnection, 0x1 | 0x40);
        
    }
    
    /**
     * Forwards to the service's logger when a proxy is present. Otherwise it logs msg locally at
     * info level under the caller's tag, drops logLevel, method and code, and adds the setup hint.
     * If the forward throws RemoteException, that exception is logged locally and the message
     * itself is not delivered.
     */
    public final void log(int logLevel, String tag, String method, int code,
            String msg)
    {
        if (mediaPlay == null)
        {
            DmpLog.iLogcat(tag, msg);
            DmpLog.eLogcat(TAG, mediaServerException);
        }
        else
        {
            
            try
            {
                mediaPlay.log(logLevel, tag, method, code, msg);
            }
            catch (RemoteException e)
            {
                DmpLog.eLogcat(TAG, "log", e);
                
            }
        }
    }
    
}
