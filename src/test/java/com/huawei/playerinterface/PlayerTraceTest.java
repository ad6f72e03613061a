/*
 * Runs players built through DmpFactory against the native base library and reads the trace it
 * writes to a temporary log file. Each player's trace events carry its session id and reach the
 * file when that session's trace is stopped. A file log opened at a level leaves out lines below
 * that level. Before each test the remote player host is connected and the base is opened with the
 * log path.
 */
package com.huawei.playerinterface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.clientplayer.RemotePlayerHost;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.PlayerLog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PlayerTraceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File log;

    @Before
    public void openTheNativeBase() throws Exception {
        // A new file per test from TemporaryFolder, which deletes it after the test.
        log = folder.newFile("dmp.log");
        RemotePlayerHost.connect();
        DmpBase.open(RuntimeEnvironment.getApplication(), 0, log.getPath());
    }

    private static PowerPlayer create() {
        // Decode mode 0 is passed here; the cast holds only while the factory returns a
        // PowerPlayer for it.
        return (PowerPlayer) DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, "",
                new PlayerCoreTest.Errors());
    }

    private static String traced(PowerPlayer player, TraceEventType type) {
        // The marker searched for in the log: session id and event key, each followed by a pipe.
        return player.sessionId + "|" + type.getKeyValue() + "|";
    }

    @Test
    public void eachPlayersEventsStayInItsOwnTraceAlsoAfterStop() throws Exception {
        DmpBase.openLocalFileLog(log.getPath(), 0);
        PowerPlayer first = create();
        first.startPlayer();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // The broadcast reaches registered receivers only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        PowerPlayer second = create();
        // first is stopped before it pauses, so its pause event must still land in its own trace;
        // second pauses without ever starting.
        first.stop();
        first.pause();
        second.pause();

        // Stopping first's trace writes its events, including the pause after stop, while second's
        // pause is absent until second's own trace is stopped.
        DmpBase.stopEventTrace(first.sessionId);
        String written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written, written.contains(traced(first, TraceEventType.TRACE_EVENT_NETWORK_CHANGE)));
        assertTrue(written, written.contains(traced(first, TraceEventType.TRACE_EVENT_PAUSE)));
        assertFalse(written, written.contains(traced(second, TraceEventType.TRACE_EVENT_PAUSE)));
        DmpBase.stopEventTrace(second.sessionId);
        written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written, written.contains(traced(second, TraceEventType.TRACE_EVENT_PAUSE)));
        first.release();
        second.release();
        DmpBase.closeLocalFileLog();
    }

    @Test
    public void linesBelowTheLogLevelAreNotWritten() throws Exception {
        // At level 2 the error line is written and the info line is not.
        DmpBase.openLocalFileLog(log.getPath(), 2);
        PlayerLog.i("PlayerTraceTest", "an info line");
        PlayerLog.e("PlayerTraceTest", "an error line");
        DmpBase.closeLocalFileLog();
        String written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written, written.contains("an error line"));
        assertFalse(written, written.contains("an info line"));
    }
}
