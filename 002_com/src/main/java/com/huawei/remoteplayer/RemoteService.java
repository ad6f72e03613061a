package com.huawei.remoteplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The player service, in its own process (":player"): its binder makes and runs the players of
 * its clients; they are released when the clients unbind.
 */
public class RemoteService extends Service {
    private ServiceBinder serviceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Made once per service instance, so every onBind returns this same binder.
        serviceBinder = new ServiceBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder.getBinderStub();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        serviceBinder.releaseBinder();
        return false;
    }

    @Override
    public void onDestroy() {
        // Runs again after onUnbind has already released, so releaseBinder must tolerate being
        // called twice.
        serviceBinder.releaseBinder();
        super.onDestroy();
    }
}
