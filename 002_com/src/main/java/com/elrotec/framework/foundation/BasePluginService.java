/*
 * Plugin service base with do-nothing lifecycle defaults for subclasses to override; stopSelf is
 * passed on to the hosting ProxyServiceBase.
 */
package com.elrotec.framework.foundation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BasePluginService extends BasePluginComponent<ProxyServiceBase> {

    public void onRebind(Intent intent) {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Not sticky, so Android will not recreate the service on its own after killing it.
        return Service.START_NOT_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onDestroy() {
    }

    public final void stopSelf() {
        proxyComponent.stopSelf();
    }

}
