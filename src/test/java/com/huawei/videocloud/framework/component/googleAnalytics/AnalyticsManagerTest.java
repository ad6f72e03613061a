/*
 * Checks that the analytics manager singleton forwards screens and events both to a Google
 * Analytics tracker and to Firebase Analytics, and that a config switch stops all sending. The
 * first test reads the tracker's sent hits as maps of measurement parameters. It counts Firebase
 * events against a count taken at the start, because the singleton and the Firebase instance keep
 * state between calls. The second test turns the switch off and runs the manager's init again
 * before measuring from a baseline.
 */
package com.huawei.videocloud.framework.component.googleAnalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    @Test
    public void startedAnalyticsSendsScreensAndEvents() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // Taken before any sends; hits are read back from this tracker by index, in send order.
        Tracker tracker = manager.getmTracker();
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Events logged earlier stay in this list, so only the growth from this count is checked.
        int firebaseEvents = firebase.getLoggedEvents().size();
        // Set before the screen send, so the user id appears on the screen hit as custom dimension
        // 3.
        manager.setUserId("u1");

        manager.sendScreenName(Robolectric.buildActivity(Activity.class).setup().get(), "home", null);
        manager.sendEvent(new AnalyticsEvent("play", "click", "movie", "3"));
        // The value "abc" is not numeric. The hit is still sent, but without an &ev parameter, so
        // the test expects three hits and no value on the third.
        manager.sendEvent(new AnalyticsEvent("play", "click", "movie", "abc"));

        assertEquals(3, tracker.getSentHits().size());
        Map<String, String> screen = tracker.getSentHits().get(0);
        assertEquals("screenview", screen.get("&t"));
        assertEquals("home", screen.get("&cd"));
        assertEquals("u1", screen.get("&cd3"));
        assertEquals("UA-000000-1", screen.get("&tid"));
        Map<String, String> event = tracker.getSentHits().get(1);
        assertEquals("play", event.get("&ec"));
        assertEquals("3", event.get("&ev"));
        assertNull(tracker.getSentHits().get(2).get("&ev"));
        assertEquals("home", firebase.getCurrentScreen());
        // Only the two events are logged to Firebase; the screen name shows up as the current
        // screen instead.
        assertEquals(firebaseEvents + 2, firebase.getLoggedEvents().size());
        assertEquals("play", firebase.getLoggedEvents().get(firebaseEvents).first);
    }

    @Test
    public void analyticsOffSendsNothing() {
        // The switch is set before initGoogleAnalytisLogic runs again, so the manager is
        // initialised with analytics off.
        ConfigCenterWrapper.getInstance().set("cfg_top_support_ga", "0");
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.initGoogleAnalytisLogic();
        Tracker tracker = manager.getmTracker();
        // The tracker may already hold hits from other tests because the manager is a singleton.
        // Only the change from this count matters.
        int sent = tracker.getSentHits().size();

        // Null activity, label and value are passed while analytics is off, and no hit may result.
        manager.sendScreenName(null, "home", null);
        manager.sendEvent(new AnalyticsEvent("play", "click", null, null));

        assertEquals(sent, tracker.getSentHits().size());
    }
}
