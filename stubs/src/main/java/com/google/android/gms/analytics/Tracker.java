/*
 * Stand-in for the Google Analytics tracker: keeps the hits it is sent, each with the screen name
 * set at the time, and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        // Only records the flag here; no advertising id is collected.
        advertisingIdCollection = enabled;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        kept.put("&tid", trackingId);
        if (screenName != null) {
            kept.put("&cd", screenName);
        }
        sentHits.add(kept);
    }

    public List<Map<String, String>> getSentHits() {
        return sentHits;
    }

    public boolean isAdvertisingIdCollection() {
        return advertisingIdCollection;
    }
}
