package com.huawei.playerinterface;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.clientplayer.RemotePlayerHost;
import com.huawei.dmpbase.DmpBase;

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

    @Test
    public void connectivityChangeIsTracedThroughTheNativeBase() throws Exception {
        File log = folder.newFile("dmp.log");
        RemotePlayerHost.connect();
        DmpBase.open(RuntimeEnvironment.getApplication(), 0, log.getPath());
        DmpBase.openLocalFileLog(log.getPath(), 0);

        PowerPlayer player = (PowerPlayer) DmpFactory.createInner(RuntimeEnvironment.getApplication(), 0, "",
                new PlayerCoreTest.Errors());
        player.startPlayer();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        player.release();
        DmpBase.closeLocalFileLog();

        String written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written, written.contains("|" + TraceEventType.TRACE_EVENT_NETWORK_CHANGE.getKeyValue() + "|"));
    }
}
