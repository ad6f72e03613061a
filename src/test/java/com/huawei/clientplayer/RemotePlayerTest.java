/*
 * Exercises the client player against a real RemoteService under Robolectric. Before every test, a
 * fresh service connection is bound and DmpBase is opened on that test's temporary folder. Each
 * test then drives a DmpClient, the log, the crash handler or a view helper, and checks what
 * reaches the service side or the screen. Between steps the main looper is idled with shadowOf, so
 * that work posted to the main thread runs before the assertions.
 */
package com.huawei.clientplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.huawei.videocloud.testsupport.PlatformTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.MCRender.MCRenderInterface;
import com.huawei.PEPlayerInterface.PESubtitle;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpExceptionHandler;
import com.huawei.dmpbase.DmpLog;
import com.huawei.playerinterface.entity.DRMInfo;
import com.huawei.playerinterface.entity.DrmCertReq;
import com.huawei.playerinterface.parameter.HASetParam;
import com.huawei.playerinterface.popupwindow.SubtitleTextview;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemotePlayerTest {
    /**
     * Each test gets its own root folder, removed after the test, so log files from one test never
     * reach another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void openThePlayerService() throws Exception {
        RemotePlayerHost.connect();
        DmpBase.open(RuntimeEnvironment.getApplication(), 0, folder.getRoot().getPath());
    }

    /**
     * A missing file reads as "", so a contains check fails instead of throwing.
     */
    private static String read(File file) throws Exception {
        return file.exists() ? new String(Files.readAllBytes(file.toPath())) : "";
    }

    @Test
    public void clientCallsReachTheServicePlayerAndItsErrorComesBack() throws Exception {
        DmpClient client = new DmpClient(RuntimeEnvironment.getApplication(), 0, "");
        List<Integer> errors = new ArrayList<>();
        // Only the what code of each error is kept.
        client.setOnErrorListener((player, what, extra, info) -> errors.add(what));

        client.setDataSource("http://cdn.example/vod/movie.m3u8");
        // The error comes back from the service asynchronously, so the test waits for it before
        // asserting.
        waitFor(() -> !errors.isEmpty());
        // Exactly one error is expected, with code 200001.
        assertEquals(Arrays.asList(200001), errors);
        client.release();
    }

    @Test
    public void logLinesAndDrmCallsReachTheService() throws Exception {
        File log = folder.newFile("player.log");
        DmpBase.switchDmpLog(0, log.getPath());
        DmpLog.i("RemotePlayerTest", "a line for the service side");
        // The file is read straight after logging, so the line must already be written when
        // DmpLog.i returns.
        assertTrue(read(log).contains("a line for the service side"));
        DmpLog.e("RemotePlayerTest", new IllegalStateException());
        // For the exception form, the file must contain the calling frame's class and method,
        // which shows the stack trace is written.
        assertTrue(read(log).contains("RemotePlayerTest.logLinesAndDrmCallsReachTheService"));

        DmpClient.loadDmpLibrary();
        // These static calls carry no return value to check; their effect is judged by the log
        // lines asserted below.
        DmpClient.registVeriMatrix(new DRMInfo("vmx.example", "company", "device", folder.getRoot().getPath()));
        DmpClient.setDrmCertReqParam(new DrmCertReq("https://cert.example", "d1", "m", "maker", "2000", ""));
        String written = read(log);
        // The action name and the toString output of DRMInfo and DrmCertReq are matched by prefix
        // only.
        assertTrue(written.contains("ACTION_LOAD_DMP_LIBRARY"));
        assertTrue(written.contains("setDRM:DRMInfo{server=vmx.example"));
        assertTrue(written.contains("DrmCertReq:DrmCertReq{certUrl=https://cert.example"));
        DmpBase.switchDmpLog(10, log.getPath());
    }

    @Test
    public void crashHandlerWritesTheCrashAndHandsOn() throws Exception {
        File log = folder.newFile("crash.log");
        DmpBase.switchDmpLog(0, log.getPath());
        List<Throwable> handedOn = new ArrayList<>();
        // The JVM-wide default handler is saved and restored in finally, so the recorder below
        // does not outlive this test.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The recorder is installed before DmpExceptionHandler is built; the assertion below
        // requires the crash to be handed on to it as the same object.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            DmpExceptionHandler handler = new DmpExceptionHandler(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("boom");
            // The handler is called directly on the test thread instead of by throwing, so nothing
            // actually dies.
            handler.uncaughtException(Thread.currentThread(), crash);
            assertEquals(Arrays.asList(crash), handedOn);
            // The crash log must hold both the CRASH marker and the exception's message.
            assertTrue(read(log).contains("CRASH"));
            assertTrue(read(log).contains("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
            DmpBase.switchDmpLog(10, log.getPath());
        }
    }

    @Test
    public void subtitleShowsAtItsTimeAndHidesAfter() throws Exception {
        // setup takes the activity through create, start and resume, so the focus changes later
        // act on a live window.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = screen.get();
        RelativeLayout frame = new RelativeLayout(activity);
        View video = new View(activity);
        // The video view has a fixed 640 by 360 size inside a RelativeLayout. The subtitle views
        // go into this same frame, which is why only the video view is left after stopAll.
        frame.addView(video, new RelativeLayout.LayoutParams(640, 360));
        activity.setContentView(frame);
        SubtitleTextview subtitles = new SubtitleTextview(activity, video);
        // Lets the SubtitleTextview's posted setup run before it is used.
        shadowOf(Looper.getMainLooper()).idle();
        subtitles.enableDisplay();
        subtitles.addSubtitles(new ArrayList<>(Arrays.asList(new PESubtitle("Hello there", 1000, 2000))));

        // 1500 ms lies between the subtitle's start at 1000 and end at 2000, so the text must be
        // visible; 2500 ms is past the end, so it must be hidden.
        subtitles.updateSubtitles(1500L);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownTexts(frame).contains("Hello there"));
        subtitles.updateSubtitles(2500L);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownTexts(frame).contains("Hello there"));

        subtitles.addSubtitles(new ArrayList<>(Arrays.asList(new PESubtitle("Later", 5000, 6000))));
        subtitles.markNeedRedraw();
        // A null time after markNeedRedraw must be accepted without throwing.
        subtitles.updateSubtitles(null);
        subtitles.stopAll();
        shadowOf(Looper.getMainLooper()).idle();
        // Losing and regaining window focus after stopAll must not bring the subtitle views back;
        // the frame then holds only the video view.
        screen.windowFocusChanged(false).windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frame.getChildCount());
        // Views made for a parent view that had no parent yet are dropped on stop too.
        SubtitleTextview unattached = new SubtitleTextview(activity, new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // There is no assertion here; this part passes as long as stopAll and the idle that
        // follows do not throw.
        unattached.stopAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the text of visible TextViews among the group's direct children only; nested views
     * are not searched.
     */
    private static List<String> shownTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void watermarkSetByThePlayersUserShowsInItsStyleAndTurnsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView video = new SurfaceView(activity);
        activity.setContentView(video);
        DmpClient client = new DmpClient(RuntimeEnvironment.getApplication(), 0, "");
        // All the watermark properties are set before setDisplay, and the popup is looked for only
        // after the looper has been idled.
        client.setProperties(HASetParam.FINGER_PRINT, 1);
        client.setProperties(HASetParam.FINGER_PRINT_CONTENT, "user-42");
        client.setProperties(HASetParam.FINGER_PRINT_DURATION, 5);
        client.setProperties(HASetParam.FINGER_PRINT_FONTCOLOR, "#FF0000");
        client.setDisplay(video);

        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView shown = (TextView) popup.getContentView();
        assertEquals("user-42", shown.getText().toString());
        // "#FF0000" must come out as the opaque colour value 0xFFFF0000.
        assertEquals(0xFFFF0000, shown.getCurrentTextColor());
        assertTrue(popup.isShowing());

        client.setProperties(HASetParam.FINGER_PRINT, 0);
        // No idle comes first, so switching the watermark off must hide the popup at once.
        assertFalse(popup.isShowing());
        client.release();
    }

    @Test
    public void oneKeySwitchBeforeAnyViewIsTaken() {
        DmpClient client = new DmpClient(RuntimeEnvironment.getApplication(), 0, "");
        // Setting this property before any display is set must still return 0.
        assertEquals(0, client.setProperties(HASetParam.ONE_KEY_SWITCH, 0));
        client.release();
    }

    @Test
    public void rotationSensorTurnsTheVrView() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // The rotation vector sensor is added to the shadow SensorManager before the client is
        // made, so it is there when the client looks for sensors.
        shadowOf(sensors).addSensor(rotation);
        DmpClient client = new DmpClient(RuntimeEnvironment.getApplication(), 0, "");
        client.setProperties(HASetParam.SET_VR_USE_GYROSCOPE, 0);

        // One rotation event is sent, and its values must end up as the render's rotation matrix.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(rotation, new float[] {0.1f, 0.2f, 0.3f, 0.9f}).build());
        float[] expected = new float[16];
        // The expected 4x4 matrix comes from the same platform call. A delta of 0 means the render
        // must hold that call's result unchanged.
        SensorManager.getRotationMatrixFromVector(expected, new float[] {0.1f, 0.2f, 0.3f, 0.9f});
        assertArrayEquals(expected, MCRenderInterface.getRotateMatrix(), 0f);
        client.release();
    }
}
