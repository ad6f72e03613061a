package com.huawei.videocloud.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.odin.plugable.comboif.impl.config.ComboConfig;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.huawei.videocloud.logic.impl.login.LoginTool;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import platform.stub.PlatformServer;

/**
 * Tests against the platform stand-in: each test gets a fresh server on the settings' address and
 * starts signed out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected PlatformServer server;

    @Before
    public void startPlatform() throws Exception {
        // Clearing the stored name, password and session makes the app start as a guest.
        server = startServer();
        ComboConfig.getInstance().setEpgLoginName(null);
        ComboConfig.getInstance().setEpgPassword(null);
        SessionService.getInstance().setSession("", "");
    }

    @After
    public void stopPlatform() {
        PlatformServer.stop();
    }

    protected static PlatformServer startServer() throws Exception {
        // The server listens on the same configured address the app sends its requests to.
        return PlatformServer.start((String) ConfigCenterWrapper.getInstance().get("cfg_server_address"));
    }

    /** Signs in through the app's own sign-in, and waits for the answer. */
    protected static void signIn(String user, String password) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // done is set whatever the outcome, so signIn waits for an answer but does not check it
        // succeeded.
        LoginTool.getInstance().login(user, password, success -> done.set(true));
        waitFor(done::get);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 10-second deadline. The 5 ms sleep gives background work time to post its results to the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last looper run delivers work posted on the final pass; the assertion fails if the
        // deadline passed first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
