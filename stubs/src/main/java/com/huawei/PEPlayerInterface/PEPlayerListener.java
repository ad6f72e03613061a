/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

/** What the engine tells its user: events, download and bitrate monitors, subtitles. */
public interface PEPlayerListener {
    void onPEPlayerEvent(int event);

    void onPEPlayerSegMonitor(PESegDownInfo segMonitorData);

    void onPEPlayerHttpMonitor(PEHttpDownInfo httpMonitorData);

    void onPEPlayerBWSwitchMonitor(PEBWSwitchInfo bwSwitchMonitorData);

    void onPEPlayerSubtitle(PESubtitle[] subtitles, int num);
}
