package com.huawei.playerinterface.dteit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event information (EIT) of a live stream, as the proxy reports it: a JSON array of events,
 * each with its start and end (in the player's time for the stream), whether it is blacked out,
 * its content to show, and an optional seek target in seconds. check tells what holds at a time
 * and whether that changed since the time last marked handled.
 */
public class DtEit {
    /**
     * Starts empty, so check before any parse finds no event.
     */
    private JSONArray events = new JSONArray();
    private JSONObject handled;
    private int videoType;

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void parse(String eitText) {
        // Null or empty text keeps the events parsed before; malformed JSON clears them.
        if (eitText == null || eitText.isEmpty()) {
            return;
        }
        try {
            events = new JSONArray(eitText);
        } catch (JSONException e) {
            events = new JSONArray();
        }
    }

    public EitInfo check(Long timestamp) {
        JSONObject event = eventAt(timestamp);
        EitInfo info = new EitInfo();
        // Compared by reference: after a new parse even an identical event counts as changed until
        // marked again; no event at both times counts as unchanged.
        info.changed = event != handled;
        info.blackout = event != null && event.optBoolean("blackout");
        info.content = event == null ? null : event.opt("content");
        // -1 when there is no event or it has no seek member.
        info.seekSeconds = event == null ? -1 : event.optLong("seek", -1);
        return info;
    }

    public void markHandled(Long timestamp) {
        handled = eventAt(timestamp);
    }

    /**
     * Also forgets the handled event, so the next check reports any event found as changed.
     */
    public void release() {
        events = new JSONArray();
        handled = null;
    }

    /**
     * timestamp must not be null, as the comparison unboxes it. The first match in array order
     * wins when events overlap.
     */
    private JSONObject eventAt(Long timestamp) {
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            // Start inclusive, end exclusive: start 100, end 200 covers 100 to 199. Missing
            // members read 0, so an event without end never matches.
            if (event != null && event.optLong("start") <= timestamp && timestamp < event.optLong("end")) {
                return event;
            }
        }
        return null;
    }

    /**
     * What holds at a time: blacked out or not, the content to show, a seek target (-1 for none),
     * and whether it changed.
     */
    public static class EitInfo {
        public boolean changed;
        public boolean blackout;
        public Object content;
        public long seekSeconds;
    }
}
