/*
 * Exercises the player layer under Robolectric: a factory-built player's typed properties and its
 * asynchronous errors, the mapping of engine error codes to player codes, NV21-to-ARGB pixel
 * conversion, the network-change receiver posting the active network type to a handler, and the
 * time-shift clock. Errors arrive through the queue-backed Errors listener, which PlayerTraceTest
 * also uses to build its players. Each wait is a five-second poll, so a missing callback fails as
 * a null instead of hanging the run.
 */
package com.huawei.playerinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.PEPlayerInterface.PEErrorCode;
import com.huawei.clientplayer.DmpListener;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {
    /** Hears a player's errors. */
    static class Errors implements DmpListener {
        /**
         * Bounded at ten codes; ArrayBlockingQueue.add throws IllegalStateException once the queue
         * is full, so a test must poll its errors before more than ten arrive.
         */
        final BlockingQueue<Integer> errors = new ArrayBlockingQueue<>(10);

        public DmpPlayer getDmpPlayer() {
            return null;
        }

        /**
         * Keeps only the what code and returns true; extra and info are dropped, so tests can
         * assert on the main code alone.
         */
        public boolean onError(DmpPlayer player, int what, int extra, Object info) {
            errors.add(what);
            return true;
        }

        /**
         * Info and the lifecycle callbacks below are accepted and ignored; only errors are
         * observed.
         */
        public boolean onInfo(DmpPlayer player, int what, int extra, Object info) {
            return true;
        }

        public void onBufferingUpdate(DmpPlayer player, int percent) {
        }

        public void onStartPlaying(DmpPlayer player) {
        }

        public void onCompletion(DmpPlayer player) {
        }

        public void onPrepared(DmpPlayer player) {
        }

        public void onSeekComplete(DmpPlayer player) {
        }

        public void onSeekStart(DmpPlayer player) {
        }

        public void onVideoSizeChanged(DmpPlayer player, int width, int height) {
        }

        public void onPreparing(DmpPlayer player) {
        }
    }

    /**
     * Builds through DmpFactory.createInner with the application context, software decoding, an
     * empty third argument and the given listener; each test gets its own player and releases it
     * itself.
     */
    private static DmpPlayer create(Errors errors) {
        return DmpFactory.createInner(RuntimeEnvironment.getApplication(), PlayerLogic.SOFTWARE_DECODE, "", errors);
    }

    @Test
    public void playerTakesTypedPropertiesAndStopsAtTheLicenceCheck() throws Exception {
        Errors errors = new Errors();
        DmpPlayer player = create(errors);
        // With this decode mode the factory returns a PowerPlayer.
        assertTrue(player instanceof PowerPlayer);

        // setProperties returns 0 when a value is accepted and -1 when it is refused; below, a
        // String volume is refused and TIME_DIFF_UTC refuses the Integer 5.
        assertEquals(0, player.setProperties(HASetParam.SET_DOLBY_DAA_END_POINT, 2));
        assertEquals(2, player.getProperties(HAGetParam.DOLBY_DAA_END_POINT));
        // The URL set under NETWORK_RESUME is read back under ORIGINAL_URL, a different get key.
        assertEquals(0, player.setProperties(HASetParam.NETWORK_RESUME, "http://cdn.example/live/index.m3u8"));
        assertEquals("http://cdn.example/live/index.m3u8", player.getProperties(HAGetParam.ORIGINAL_URL));
        assertEquals(-1, player.setProperties(HASetParam.SET_VOLUME, "loud"));
        assertEquals(-1, player.setProperties(HASetParam.TIME_DIFF_UTC, 5));

        player.setDataSource("http://cdn.example/vod/movie.m3u8");
        // setDataSource reports its outcome through onError on another thread; poll returns null
        // if nothing arrives within five seconds, which fails the equality.
        assertEquals(Integer.valueOf(200001), errors.errors.poll(5, TimeUnit.SECONDS));
        player.release();
        // Once released, the player returns null for ORIGINAL_URL, so release drops the stored
        // properties.
        assertNull(player.getProperties(HAGetParam.ORIGINAL_URL));
    }

    @Test
    public void freshPlayerReleasesAndRefusesCallsAfter() {
        DmpPlayer player = create(new Errors());
        // A player never given a data source can still be released, and any setProperties
        // afterwards returns -1.
        player.release();
        assertEquals(-1, player.setProperties(HASetParam.SET_VOLUME, 3));
    }

    @Test
    public void badUrlIsRefusedBeforeTheLicenceCheck() throws Exception {
        Errors errors = new Errors();
        DmpPlayer player = create(errors);
        // An ftp URL gives listener code 2 and a last error of 30001002, not the 200001 that the
        // http URL in the first test reaches.
        player.setDataSource("ftp://cdn.example/movie.m3u8");
        assertEquals(Integer.valueOf(2), errors.errors.poll(5, TimeUnit.SECONDS));
        assertEquals(30001002L, player.getLastError());
        player.release();
    }

    @Test
    public void engineErrorsMapToPlayerCodes() {
        // switchPEcode2Hacode takes an engine code and a detail code; for several engine codes one
        // detail picks a specific player code and any other detail, 7 here, falls back to a
        // general one. For example, IO_TIMEOUT gives 118 with 3003 but 104 with 7.
        assertEquals(101, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_UNSUPPORTED_CODEC.getPeErroCode(), 0));
        int external = PEErrorCode.PE_ERROR_EXTERNAL.getPeErroCode();
        assertEquals(111, HSSPlayer.switchPEcode2Hacode(external, 33583906));
        assertEquals(200001, HSSPlayer.switchPEcode2Hacode(external, 374134167));
        assertEquals(109, HSSPlayer.switchPEcode2Hacode(external, 7));
        int seek = PEErrorCode.PE_ERROR_SEEK_FAILED.getPeErroCode();
        assertEquals(114, HSSPlayer.switchPEcode2Hacode(seek, 490841693));
        // For SEEK_FAILED the fallback is 0 rather than an error code.
        assertEquals(0, HSSPlayer.switchPEcode2Hacode(seek, 7));
        assertEquals(118, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_IO_TIMEOUT.getPeErroCode(), 3003));
        assertEquals(104, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_IO_TIMEOUT.getPeErroCode(), 7));
        assertEquals(121, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_PROTOCOL_SPEC.getPeErroCode(), 4003));
        assertEquals(105, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_PROTOCOL_SPEC.getPeErroCode(), 7));
        assertEquals(124, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_INVALID_STREAM.getPeErroCode(), 206431262));
        assertEquals(132, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_INVALID_STREAM.getPeErroCode(), 7));
        assertEquals(201002, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_IO_FAILED.getPeErroCode(), 327276374));
        assertEquals(103, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_IO_FAILED.getPeErroCode(), 7));
        assertEquals(201001, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_DECRYPTOR_FAILED.getPeErroCode(), 21));
        assertEquals(107, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_DECRYPTOR_FAILED.getPeErroCode(), 7));
        // An engine code outside the enum, -77 here, maps to 1.
        assertEquals(1, HSSPlayer.switchPEcode2Hacode(-77, 0));
        // Code 104, the IO_TIMEOUT fallback above, turns into this reason text.
        assertEquals("Open the media timeout", PlayerLogic.printErrorReason(104, 0, 1, "x"));
    }

    @Test
    public void frameColoursComeFromTheirOwnChroma() {
        // A 4x2 frame: grey luma, neutral U and a V above neutral give reddish pixels.
        byte[] frame = new byte[12];
        // Twelve bytes are the 4*2 luma bytes plus 4*2/2 chroma bytes, all set to 128, which is
        // grey with neutral colour.
        Arrays.fill(frame, (byte) 128);
        frame[10] = (byte) 160;
        // A V offset of +32 accounts for the expected channels: red 0xAC (172, about 128 +
        // 1.37*32), green 0x6A (106, about 128 - 0.70*32), and blue 0x80 unchanged because U stays
        // neutral, all with full alpha.
        assertEquals(0xFFAC6A80, PowerPlayer.convertYUV420_NV21toARGB8888(frame, 4, 2)[0]);
    }

    @Test
    public void networkChangeReportsTheNetworkNowInUse() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<Integer> types = new ArrayList<>();
        // The handler records msg.arg1 from each message the receiver posts; nothing is delivered
        // until the main looper is idled below.
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                types.add(msg.arg1);
            }
        });
        // Each pass resets the shadow connectivity manager to one connected network of that type
        // and makes it active, then calls the receiver directly, so each call has to report the
        // type active at that moment.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                    NetworkInfo.State.CONNECTED);
            shadowOf(connectivity).clearAllNetworks();
            // type + 100 gives each pass a different network id.
            shadowOf(connectivity).addNetwork(ShadowNetwork.newInstance(type + 100), info);
            shadowOf(connectivity).setActiveNetworkInfo(info);
            receiver.onReceive(context, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The platform constants are 1 for TYPE_WIFI and 9 for TYPE_ETHERNET, so the receiver
        // reports its own codes, 5 and 6, in the order the changes happened.
        assertEquals("[5, 6]", types.toString());
    }

    @Test
    public void timeShiftClockFollowsItsSource() throws Exception {
        // The supplier is the clock's source time, fixed here at 5,000,000.
        TimeShiftTimer timer = new TimeShiftTimer(2, () -> 5_000_000L);
        timer.setStartTime(System.currentTimeMillis());
        // Right after setStartTime with the current time, program time reads 0.
        assertEquals(0, timer.getProgramTime());

        timer.setRelativeTime(60_000);
        timer.setProgramTime(-100_000L);
        Thread.sleep(300);
        long programTime = timer.getProgramTime();
        // Although -100,000 was set, program time lies within 1,000 of the source value after 300
        // ms, so the value comes from the source.
        assertTrue(String.valueOf(programTime), programTime >= 5_000_000L && programTime < 5_001_000L);

        timer.pauseTiming();
        Thread.sleep(300);
        // While paused, relative time keeps growing (60,000 plus at least 200 of the 300 ms
        // sleep), but program time moves by less than 200.
        assertTrue(timer.getRelativeTime() >= 60_200);
        assertTrue(timer.getProgramTime() - programTime < 200);
        // After syncTime with DASH, program time advances again, by at least 200 over the next 300
        // ms.
        timer.syncTime(NetMedia.DASH);
        Thread.sleep(300);
        assertTrue(timer.getProgramTime() - programTime >= 200);
        timer.cancel();

        // A start right after a cancel leaves one worker ticking.
        timer.setStartTime(0);
        timer.setRelativeTime(60_000);
        long started = System.currentTimeMillis();
        programTime = timer.getProgramTime();
        Thread.sleep(1000);
        long advance = timer.getProgramTime() - programTime;
        // The advance over one second may not exceed the wall time plus 200; two workers ticking
        // at once would advance it about twice as fast and fail here.
        assertTrue(String.valueOf(advance), advance <= System.currentTimeMillis() - started + 200);
        timer.cancel();
    }
}
