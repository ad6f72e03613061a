/*
 * Connects the player service through RemotePlayerHost before DmpBase.open, registers this object
 * for every DmpClient listener kind, sets the data source and prepares. It then pumps the
 * Robolectric main looper until an error or a completion sets ended, or until 300 steps of 10 ms
 * run out. The callbacks only print and nothing is asserted, so the result is the printed trace;
 * release runs after the wait either way.
 */
package com.huawei.clientplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.huawei.dmpbase.DmpBase;
import com.huawei.playerinterface.DmpFactory;
import com.huawei.playerinterface.DmpPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

/**
 * The player SDK's example (README's player command): opens the native base, makes a client
 * player through the player service, plays the URL given as player.url and prints every callback.
 * Not one of the tests: surefire runs it only when named with -Dtest=PlayerExample.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerExample implements DmpListener {
    /**
     * Set by onError and onCompletion to end the wait loop early.
     */
    private boolean ended = false;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The service binder is registered before DmpBase.open and before the client is made, the
        // same order that RemotePlayerTest's setup uses.
        RemotePlayerHost.connect();
        DmpBase.open(app, 0, Files.createTempDirectory("dmp").toString());
        System.out.println("== DMP base " + DmpBase.getDmpBaseVer() + ", player " + DmpFactory.getHAPlayerVersion());

        DmpClient client = new DmpClient(app, 0, "");
        client.setOnPreparingListener(this);
        client.setOnPreparedListener(this);
        client.setOnBufferingUpdateListener(this);
        client.setOnCompletionListener(this);
        client.setOnErrorListener(this);
        client.setOnInfoListener(this);
        client.setOnSeekListener(this);
        client.setOnVideoSizeChangedListener(this);
        // Without -Dplayer.url, getProperty returns null, and that null is what setDataSource
        // receives.
        String url = System.getProperty("player.url");
        System.out.println("== setDataSource " + url);
        client.setDataSource(url);
        client.prepare();
        // At most 300 rounds of idling the main looper plus a 10 ms sleep, about three seconds of
        // sleeping. Idling runs the callbacks posted to the main thread, and the sleep gives work
        // on other threads time to post them.
        for (int i = 0; i < 300 && !ended; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        client.release();
        System.out.println("== released");
    }

    private static void print(String callback) {
        System.out.println("== callback " + callback);
    }

    public DmpPlayer getDmpPlayer() {
        return null;
    }

    public boolean onError(DmpPlayer player, int what, int extra, Object info) {
        print("onError what=" + what + " extra=" + extra + " info=" + info);
        // An error ends the wait, just as completion does; every other callback only prints.
        ended = true;
        return true;
    }

    public boolean onInfo(DmpPlayer player, int what, int extra, Object info) {
        print("onInfo what=" + what + " extra=" + extra + " info=" + info);
        return true;
    }

    public void onBufferingUpdate(DmpPlayer player, int percent) {
        print("onBufferingUpdate " + percent);
    }

    public void onStartPlaying(DmpPlayer player) {
        print("onStartPlaying");
    }

    public void onCompletion(DmpPlayer player) {
        print("onCompletion");
        ended = true;
    }

    public void onPrepared(DmpPlayer player) {
        print("onPrepared");
    }

    public void onSeekComplete(DmpPlayer player) {
        print("onSeekComplete");
    }

    public void onSeekStart(DmpPlayer player) {
        print("onSeekStart");
    }

    public void onVideoSizeChanged(DmpPlayer player, int width, int height) {
        print("onVideoSizeChanged " + width + "x" + height);
    }

    public void onPreparing(DmpPlayer player) {
        print("onPreparing");
    }
}
