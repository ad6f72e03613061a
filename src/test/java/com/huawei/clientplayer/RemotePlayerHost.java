package com.huawei.clientplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.huawei.remoteplayer.RemoteService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The host's part of binding the player service under Robolectric: it starts RemoteService,
 * registers its binder for bindService, and connects a fresh ClientBinder of this application.
 */
public final class RemotePlayerHost {
    private RemotePlayerHost() {
    }

    public static ClientBinder connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real RemoteService is created in-process, and its own onBind result serves as the
        // binder.
        IBinder binder = Robolectric.buildService(RemoteService.class).create().get().onBind(new Intent());
        // bindService for that component now connects to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RemoteService.class), binder);
        // Clears the ClientBinder singleton held in g_Instance, so each call binds afresh instead
        // of reusing a binding from an earlier test.
        Field instance = ClientBinder.class.getDeclaredField("g_Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ClientBinder clientBinder = ClientBinder.getInstance(app);
        // Delivers the posted service connection before the client binder is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return clientBinder;
    }
}
