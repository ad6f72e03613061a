package com.huawei.playerinterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.PEPlayerInterface.PEErrorCode;
import com.huawei.clientplayer.DmpListener;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerCoreTest {
    /** Hears a player's errors. */
    static class Errors implements DmpListener {
        final BlockingQueue<Integer> errors = new ArrayBlockingQueue<>(10);

        public DmpPlayer getDmpPlayer() {
            return null;
        }

        public boolean onError(DmpPlayer player, int what, int extra, Object info) {
            errors.add(what);
            return true;
        }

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

    private static DmpPlayer create(Errors errors) {
        return DmpFactory.createInner(RuntimeEnvironment.getApplication(), PlayerLogic.SOFTWARE_DECODE, "", errors);
    }

    @Test
    public void playerTakesTypedPropertiesAndStopsAtTheLicenceCheck() throws Exception {
        Errors errors = new Errors();
        DmpPlayer player = create(errors);
        assertTrue(player instanceof PowerPlayer);

        assertEquals(0, player.setProperties(HASetParam.SET_DOLBY_DAA_END_POINT, 2));
        assertEquals(2, player.getProperties(HAGetParam.DOLBY_DAA_END_POINT));
        assertEquals(0, player.setProperties(HASetParam.NETWORK_RESUME, "http://cdn.example/live/index.m3u8"));
        assertEquals("http://cdn.example/live/index.m3u8", player.getProperties(HAGetParam.ORIGINAL_URL));
        assertEquals(-1, player.setProperties(HASetParam.SET_VOLUME, "loud"));
        assertEquals(-1, player.setProperties(HASetParam.TIME_DIFF_UTC, 5));

        player.setDataSource("http://cdn.example/vod/movie.m3u8");
        assertEquals(Integer.valueOf(200001), errors.errors.poll(5, TimeUnit.SECONDS));
        player.release();
        assertNull(player.getProperties(HAGetParam.ORIGINAL_URL));
    }

    @Test
    public void freshPlayerReleasesAndRefusesCallsAfter() {
        DmpPlayer player = create(new Errors());
        player.release();
        assertEquals(-1, player.setProperties(HASetParam.SET_VOLUME, 3));
    }

    @Test
    public void badUrlIsRefusedBeforeTheLicenceCheck() throws Exception {
        Errors errors = new Errors();
        DmpPlayer player = create(errors);
        player.setDataSource("ftp://cdn.example/movie.m3u8");
        assertEquals(Integer.valueOf(2), errors.errors.poll(5, TimeUnit.SECONDS));
        assertEquals(30001002L, player.getLastError());
        player.release();
    }

    @Test
    public void engineErrorsMapToPlayerCodes() {
        assertEquals(101, HSSPlayer.switchPEcode2Hacode(PEErrorCode.PE_ERROR_UNSUPPORTED_CODEC.getPeErroCode(), 0));
        int external = PEErrorCode.PE_ERROR_EXTERNAL.getPeErroCode();
        assertEquals(111, HSSPlayer.switchPEcode2Hacode(external, 33583906));
        assertEquals(200001, HSSPlayer.switchPEcode2Hacode(external, 374134167));
        assertEquals(109, HSSPlayer.switchPEcode2Hacode(external, 7));
        int seek = PEErrorCode.PE_ERROR_SEEK_FAILED.getPeErroCode();
        assertEquals(114, HSSPlayer.switchPEcode2Hacode(seek, 490841693));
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
        assertEquals(1, HSSPlayer.switchPEcode2Hacode(-77, 0));
        assertEquals("Open the media timeout", PlayerLogic.printErrorReason(104, 0, 1, "x"));
    }

    @Test
    public void timeShiftClockFollowsItsSource() throws Exception {
        TimeShiftTimer timer = new TimeShiftTimer(2, () -> 5_000_000L);
        timer.setStartTime(System.currentTimeMillis());
        assertEquals(0, timer.getProgramTime());

        timer.setRelativeTime(60_000);
        timer.setProgramTime(-100_000L);
        Thread.sleep(300);
        long programTime = timer.getProgramTime();
        assertTrue(String.valueOf(programTime), programTime >= 5_000_000L && programTime < 5_001_000L);

        timer.pauseTiming();
        Thread.sleep(300);
        assertTrue(timer.getRelativeTime() >= 60_200);
        assertTrue(timer.getProgramTime() - programTime < 200);
        timer.syncTime(NetMedia.DASH);
        Thread.sleep(300);
        assertTrue(timer.getProgramTime() - programTime >= 200);
        timer.cancel();
    }
}
