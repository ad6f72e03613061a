/*
 * Stand-in for the vendor's native streaming proxy (EPP), which cannot be had here. It counts as
 * loaded, hands out proxy ids, keeps what each proxy is told and answers it back; what it was never
 * told answers empty (0, "", null for a URL it has not resolved). It fetches nothing.
 */
package com.huawei.so;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OTTProxy {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    /** proxy id to its settings by name. */
    private static final Map<Long, Map<String, Object>> PROXIES = new ConcurrentHashMap<>();
    private static final Map<String, String> SQM_DATA = new ConcurrentHashMap<>();
    private static volatile PlayerProxyListener listener;

    private OTTProxy() {
    }

    public static boolean isLoaded() {
        return true;
    }

    public static void native_proxy_init() {
    }

    public static long initProxy() {
        long id = NEXT_ID.getAndIncrement();
        PROXIES.put(id, new ConcurrentHashMap<String, Object>());
        return id;
    }

    public static void setEppListener(PlayerProxyListener proxyListener) {
        listener = proxyListener;
    }

    public static void releaseProxy(long id) {
        PROXIES.remove(id);
    }

    public static String native_proxy_get_eppversion() {
        return "EPP stand-in 1.0";
    }

    private static void set(long id, String name, Object value) {
        Map<String, Object> proxy = PROXIES.get(id);
        if (proxy != null) {
            proxy.put(name, value);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long id, String name, T empty) {
        Map<String, Object> proxy = PROXIES.get(id);
        Object value = proxy == null ? null : proxy.get(name);
        return value == null ? empty : (T) value;
    }

    public static void native_proxy_set_source_type(long id, int type) {
        set(id, "source_type", type);
    }

    public static void native_proxy_set_seektime(long id, long seconds) {
        set(id, "seektime", seconds);
    }

    public static void native_proxy_set_seektime_onPDT(long id, long seconds) {
        set(id, "seektime_pdt", seconds);
    }

    public static long native_proxy_get_http_received_bytes(long id) {
        return get(id, "received_bytes", 0L);
    }

    public static long native_proxy_get_stop_time(long id) {
        return get(id, "stop_time", 0L);
    }

    public static String native_proxy_get_original_bitrate(long id) {
        return get(id, "bitrates", "");
    }

    public static void native_proxy_set_filterbitrate(long id, int low, int high) {
        set(id, "filter_bitrate", low + "," + high);
    }

    public static void native_proxy_set_ntpdiff(long id, int diff) {
        set(id, "ntpdiff", diff);
    }

    public static int native_proxy_get_new_quickseek(long id) {
        return get(id, "quickseek", 0);
    }

    public static long native_proxy_get_new_quickseek_OnPDT(long id) {
        return get(id, "quickseek_pdt", 0L);
    }

    public static void native_proxy_set_x_online_host(long id, String host) {
        set(id, "x_online_host", host);
    }

    public static int native_proxy_get_resolution_height(long id, int index) {
        return get(id, "height_" + index, 0);
    }

    public static int native_proxy_get_resolution_width(long id, int index) {
        return get(id, "width_" + index, 0);
    }

    public static String native_proxy_get_eitinfo(long id) {
        return get(id, "eitinfo", null);
    }

    public static String native_proxy_get_real_playurl(long id) {
        return get(id, "real_playurl", null);
    }

    public static long native_proxy_get_tsdownloadrate(long id) {
        return get(id, "tsdownloadrate", 0L);
    }

    public static void native_proxy_shorten_living_delay(long id, int targetDelay) {
        set(id, "living_delay", targetDelay);
    }

    public static String native_proxy_get_ts_ip(long id) {
        return get(id, "ts_ip", "");
    }

    public static int native_proxy_get_ts_port(long id) {
        return get(id, "ts_port", 0);
    }

    public static String native_proxy_get_last_err_host(long id) {
        return get(id, "last_err_host", "");
    }

    public static void native_proxy_set_long_connection(long id, int value) {
        set(id, "long_connection", value);
    }

    public static void native_proxy_set_manual_cookie(long id, String cookie) {
        set(id, "cookie", cookie);
    }

    public static void native_proxy_set_manual_user_agent(long id, String userAgent) {
        set(id, "user_agent", userAgent);
    }

    public static void native_proxy_close_IPV6(long id, int closeIpv6) {
        set(id, "close_ipv6", closeIpv6);
    }

    public static void native_proxy_set_with_no_cache(long id, int noCache) {
        set(id, "no_cache", noCache);
    }

    public static void native_proxy_resume(long id) {
        set(id, "paused", false);
    }

    public static void native_proxy_pause(long id) {
        set(id, "paused", true);
    }

    public static void native_proxy_set_sessionID(long id, String sessionId) {
        set(id, "session_id", sessionId);
    }

    public static void native_proxy_stop_download(long id) {
        set(id, "downloading", false);
    }

    public static void native_proxy_resume_download(long id) {
        set(id, "downloading", true);
    }

    public static void native_proxy_set_download_thread_num(long id, int threads) {
        set(id, "thread_num", threads);
    }

    public static void native_proxy_set_download_segLen(long id, int length) {
        set(id, "seg_len", length);
    }

    public static void native_proxy_com_do_set_LLT_flag(long id, int flag) {
        set(id, "llt", flag);
    }

    public static void native_proxy_disable_agent(long id) {
        set(id, "agent_disabled", true);
    }

    /** Keeps the multi-media description; the stand-in has no multi-media URL of its own. */
    public static int native_proxy_set_muti_media_info(long id, String info) {
        set(id, "muti_media_info", info);
        return 0;
    }

    public static String native_proxy_get_muti_media_url(long id) {
        return get(id, "muti_media_url", null);
    }

    public static String getDataStringNative(long id, int type, int key) {
        return String.valueOf(get(id, "data_" + type + "_" + key, ""));
    }

    /** Keeps the SQM data it is given under its action and key, and answers what it kept. */
    public static String sqmExecute(int action, int key, String param1, String param2) {
        String name = action + "_" + key;
        if (param1 != null && !param1.isEmpty()) {
            SQM_DATA.put(name, param1);
        }
        String value = SQM_DATA.get(name);
        return value == null ? "" : value;
    }
}
