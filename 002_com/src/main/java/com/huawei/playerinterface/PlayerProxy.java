package com.huawei.playerinterface;

import android.text.TextUtils;

import com.huawei.dmpbase.PlayerLog;
import com.huawei.so.OTTProxy;
import com.huawei.so.PlayerProxyListener;

import java.util.Arrays;

/**
 * A wrapper class of Native methods starting by OTTProxy
 */
public class PlayerProxy {
    /**
     * Log tag shared by every message from this wrapper.
     */
    private static final String TAG = "HAPlayer_PlayerProxy";

    /**
     * id of the native proxy
     */
    private long proxyId;

    /**
     * Set only when the native pause or resume call is actually made, so it stays unchanged while
     * the library is not loaded.
     */
    boolean paused = false;

    /**
     * highest bitrate to be filter
     */
    private int highBitrate;

    /**
     * lowest birtrate to be filter
     */
    private int lowBitrate;
    /** CDN disaster recovery on (1) or off; the proxy's native side takes no such setting. */
    private int cdnDisasterRecovery;

    /**
     * @return Id
     */
    public long getModuleId() {
        // Stays 0 until init succeeds; every native call below passes this id, so calls made
        // before init use 0.
        return proxyId;
    }

    /**
     * PlayerProxy initialize function to  filter bit rate range
     */
    public PlayerProxy() {
        PlayerLog.i(TAG, "PlayerProxy -> PlayerProxy()");
        // The defaults let every parsed bitrate of at least 10 through, so no upper limit applies
        // until setMaxBitrate is called.
        highBitrate = Integer.MAX_VALUE;
        lowBitrate = 10;
    }

    /**
     * set highest bitrate to be filter,
     * max value =Integer.MAX_VALUE
     *
     * @param paramHighBitrate highest bitrate,range [1,Integer.MAX_VALUE]
     */
    public void setMaxBitrate(final int paramHighBitrate) {
        // The new bound is stored even when the library is not loaded, so a later parseBitrates
        // call still filters by it.
        highBitrate = paramHighBitrate;
        // set bitrate filter change
        applyBitrateFilter();
    }

    /**
     * set lowest bitrate to be filter , min value =10(kb)
     *
     * @param paramLowBitrate lowest birtrate to be filter ,the value range from[10,Integer.MAX_VALUE]
     */
    public void setMinBitrate(final int paramLowBitrate) {
        // No check against highBitrate is made; a low bound above the high bound makes
        // parseBitrates return an empty array.
        lowBitrate = paramLowBitrate;
        // set bitrate filter change
        applyBitrateFilter();
    }

    /**
     * InitProxy
     *
     * @param proxyListener   proxy listener
     * @return successful return true, fail return false
     */
    public boolean init(final PlayerProxyListener proxyListener) {
        PlayerLog.d(TAG,
                "PlayerProxy -> initProxy():initProxy() OTTProxy.isLibSuccess() = "
                        + isEppLoaded());
        boolean result = false;
        // Both the native proxy and the listener are set up only when the library is loaded;
        // otherwise proxyId keeps its old value.
        if (isEppLoaded()) {
            proxyId = OTTProxy.initProxy();
            // set Callback
            OTTProxy.setEppListener(proxyListener);
            PlayerLog.d(TAG, "PlayerProxy -> initProxy():id: " + proxyId);
            result = true;
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
            result = false;
        }
        return result;
    }

    /**
     * if the load epp fail return false ,else return true
     *
     * @return if success to load so , return true, else return false
     */
    protected boolean isEppLoaded() {
        boolean isLoadSuccess = false;
        // Only failure is logged, so a successful check adds no noise to calls made often.
        if (OTTProxy.isLoaded()) {
            isLoadSuccess = true;
        } else {
            isLoadSuccess = false;
            PlayerLog.e(TAG, "isLoadSuccess() loaded =" + OTTProxy.isLoaded());
        }
        return isLoadSuccess;
    }

    /**
     * Set proxy source's type
     *
     * @param paramSourceType source's type
     *
     */
    protected void setPlayType(final int paramSourceType) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_set_source_type(proxyId, paramSourceType);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }
    }

    /**
     * proxy only can start seek(EppSeek)
     *
     * @param paramTime time will be seek
     */
    protected void seekTo(final int paramTime) {
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "proxySeek:native_proxy_set_seektime = " + paramTime / 1000
                    + " id:" + proxyId);
            // The native side takes seconds: 90500 ms is sent as 90, and the sub-second rest is
            // dropped.
            OTTProxy.native_proxy_set_seektime(proxyId, paramTime / 1000L);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }

    }

    /**
     * get http received bytes
     *
     * @return http received bytes
     */
    public long getDownloadedSize() {
        // -1 tells the caller the library was not loaded, apart from a real byte count of 0.
        long result = -1;
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "PlayerProxy -> getDownloadBytes():  id:" + proxyId);
            result = OTTProxy.native_proxy_get_http_received_bytes(proxyId);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }
        return result;
    }

    /**
     * get version of eppproxy
     *
     * @return eppproxy version
     */
    public static String getVer() {
        String result;
        // Static, so no proxy id is needed; this is the only check here that skips isEppLoaded,
        // and a missing library gives no error log.
        if (OTTProxy.isLoaded()) {
            result = OTTProxy.native_proxy_get_eppversion();
        } else {
            result = "not support";
        }
        return result;
    }

    /**
     * get first package time
     *
     * @return first package time
     */
    protected long getFirstPackageTime() {
        long result = 0L;
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "getFirstPackageTime:  id:" + proxyId);
            result = OTTProxy.native_proxy_get_stop_time(proxyId);
        } else {
            PlayerLog.i(TAG, "getFirstPackageTime failed ,because load epp failed");
            result = 0L;
        }
        return result;
    }

    /**
     * get the multiple bitrate array
     *
     * @return get multiple bitrate array
     */
    protected int[] getBitrates() {
        // Starting from an empty string lets the not-loaded case and an empty native answer share
        // the empty-array branch below.
        String strBitrate = "";
        if (isEppLoaded()) {
            strBitrate = OTTProxy.native_proxy_get_original_bitrate(proxyId);
            PlayerLog.i(TAG,
                    "PlayerProxy -> proxyGetBandwidthArray(): native_proxy_get_original_bitrate() -- strBitrate = "
                            + strBitrate + " id:" + proxyId);
        } else {
            PlayerLog.i(TAG, "get bitrate failed ,because load epp failed");
        }
        int[] intArray = null;
        // value is null or value is empty;
        if (TextUtils.isEmpty(strBitrate)) {
            intArray = new int[0];
            PlayerLog.e(TAG, "proxyGetBandwidthArray: get no bitrate data");
        } else {
            intArray = parseBitrates(strBitrate);
        }
        return intArray;
    }

    /**
     * Set bitrate filter
     */
    protected void applyBitrateFilter() {
        PlayerLog.d(TAG, "PlayerProxy -> proxySetFilterBitrate():" + "lowBitrate = "
                + lowBitrate + ",highBitrate = " + highBitrate + " id:" + proxyId);
        if (isEppLoaded()) {
            // Sends the current pair as stored; the two bounds are not checked against each other
            // here.
            OTTProxy.native_proxy_set_filterbitrate(proxyId, lowBitrate, highBitrate);
        } else {
            PlayerLog.i(TAG, "Load epp fail");
        }

    }

    /**
     * set server date time
     *
     * @param ntpDiff : time difference between seciton time and local time
     */
    public void setTimeDiff(final int ntpDiff) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_set_ntpdiff(proxyId, ntpDiff);
        } else {
            PlayerLog.i(TAG, "set time zone failed, because loaded epp failed");
        }
    }

    /**
     * get new quick seek
     *
     * @return new quick seek value, 0 if epp is not loaded
     */
    public int getNewQuickSeek() {
        int result;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to proxyGetNewQuickSeek() ,because Load epp fail");
            result = 0;
        } else {
            result = OTTProxy.native_proxy_get_new_quickseek(proxyId);
        }
        return result;
    }

    /**
     * get quick seek absolute time
     *
     * @return quick seek absolute time, 0 if epp is not loaded
     */
    public long getQuickSeekTime() {
        long result;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to proxyGetQuickSeekAbsoluteTime() ,because Load epp fail");
            result = 0;
        } else {
            result = OTTProxy.native_proxy_get_new_quickseek_OnPDT(proxyId);
        }
        return result;
    }

    /**
     * Set X-Online-Host's value
     *
     * @param xOnlineHost X-Online-Host's value
     */
    public void setXOnline(final String xOnlineHost) {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setXOnlineHost() ,because Load epp fail");
        } else {
            OTTProxy.native_proxy_set_x_online_host(proxyId, xOnlineHost);
        }
    }

    /**
     * get video height
     *
     * @return video height
     */
    public int getVideoHeightByBitrate(int rsindex) {
        int videoHeight = 0;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to proxyGetVideoHeigth() ,because loaded epp failed");
        } else {
            videoHeight = OTTProxy.native_proxy_get_resolution_height(proxyId, rsindex);
        }
        return videoHeight;
    }

    /**
     * get video width
     *
     * @return video width
     */
    public int getVideoWidthByBitrate(int rsindex) {
        int videoWidth = 0;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to proxyGetVideoWidth(),because loaded epp failed");
        } else {
            videoWidth = OTTProxy.native_proxy_get_resolution_width(proxyId, rsindex);
        }
        return videoWidth;
    }

    /**
     * transfer eit info
     *
     * @return eit info
     */
    public synchronized String getEitInfo() {
        String eitInfo = null;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to getEitInfo() ,because loaded epp failed");
        } else {
            eitInfo = OTTProxy.native_proxy_get_eitinfo(proxyId);
        }
        return eitInfo;
    }

    /**
     * get final url
     *
     * @return final url
     */
    public String getFinalUrl() {
        String url = null;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to getFinlaUrl() ,because loaded epp failed");
        } else {
            url = OTTProxy.native_proxy_get_real_playurl(proxyId);
        }
        return url;
    }

    /**
     * get ts download speed
     *
     * @return ts download speed
     */
    public long getDownloadSpeed() {
        // -1 marks a library that was not loaded, apart from a measured speed.
        long result = -1;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to getTsDownloadSpeed() ,because loaded epp failed");
        } else {
            PlayerLog.i(TAG, "getTsDownloadSpeed id:" + proxyId);
            result = OTTProxy.native_proxy_get_tsdownloadrate(proxyId);
        }
        return result;
    }

    /**
     * start playing targetDelay  ahead of live
     *
     *
     * @return 1 if the delay was set, -1 if epp is not loaded
     */
    public int shortenLivingDelay(int targetDelay) {
        // The native call returns nothing, so 1 only means the request was passed on, not that the
        // delay took effect.
        int result = -1;
        if (!isEppLoaded()) {
            result = -1;
        } else {
            OTTProxy.native_proxy_shorten_living_delay(proxyId, targetDelay);
            result = 1;
        }
        return result;
    }

    /**
     * if no bitrate is found, return a new empty array;
     * else parse original bitrate within specified range,
     * and convert to int array
     * @param originBitrate original bitrate will be parsed
     * @return bitrates within specified range
     */
    public int[] parseBitrates(final String originBitrate) {
        int[] resultBitrate = null;
        // split never returns null or an empty array for a non-empty input, so the fallback branch
        // below is only a guard.
        String[] bitrates = originBitrate.split(",");
        if (null == bitrates || bitrates.length == 0) {
            resultBitrate = new int[0];
            PlayerLog.i(TAG, "No data of bitrate");
        } else {
            resultBitrate = new int[bitrates.length];
            int index = 0;
            for (String bitrateTemp : bitrates) {
                // A part that is not a number, such as an empty part from "100,,200", makes
                // parseInt throw NumberFormatException.
                int bitrate = Integer.parseInt(bitrateTemp.trim());
                if (bitrate >= lowBitrate && bitrate <= highBitrate) {
                    // Both bounds are inclusive. With the defaults, "5, 300, 800" gives {300,
                    // 800}, because 5 is below 10.
                    resultBitrate[index++] = bitrate;
                }
            }
            // Trims the array to the bitrates kept, so unused slots are not returned as zero.
            resultBitrate = Arrays.copyOf(resultBitrate, index);
        }
        return resultBitrate;
    }

    /**
     * @return prase ts ip
     */
    public String getChunkSourceIp() {
        return (!isEppLoaded()) ? null : OTTProxy.native_proxy_get_ts_ip(proxyId);
    }

    /**
     * @return parse ts port
     */
    public String getChunkSourcePort() {
        // The port is turned into text, so callers get one null-or-string form for both the ip and
        // the port.
        return (!isEppLoaded()) ? null : String.valueOf(OTTProxy
                .native_proxy_get_ts_port(proxyId));
    }

    /**
     * @return the last error host
     */
    public String getChunkSourceHost() {
        return (!isEppLoaded()) ? null : OTTProxy.native_proxy_get_last_err_host(proxyId);
    }

    /**
     * set long connection flag
     *
     * @param longConnection long connection flag
     */
    public void setHttpLongConnection(final int longConnection) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_set_long_connection(proxyId, longConnection);
        }
    }

    /**
     * set cookie
     *
     * @param cookie
     */
    public void setCookie(final String cookie) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_set_manual_cookie(proxyId, cookie);
        }
    }

    /**
     * set manual user agent
     *
     * @param userAgent
     */
    public void setUserAgent(final String userAgent) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_set_manual_user_agent(proxyId, userAgent);
        }
    }

    /**
     * close ipv6
     *
     * @param closeIpv6
     */
    public void setCloseIpv6(final int closeIpv6) {
        if (isEppLoaded()) {
            OTTProxy.native_proxy_close_IPV6(proxyId, closeIpv6);
        }
    }

    /**
     * Doesn't do anything
     */
    public void setPlaylistSizeLimit(final int invalidParam) {
    }

    /**
     * setNocache
     *
     * @param noSaveCache
     *            no cache flag
     */
    public void setNoCache(final int noSaveCache) {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setNoCache() ,because Load epp fail");
        } else {
            OTTProxy.native_proxy_set_with_no_cache(proxyId, noSaveCache);
        }
    }


    /**
     * set pdt seek time
     *
     * @param seekTime
     */
    public void setProgramTime(final long seekTime) {
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "PlayerProxy -> setSeekTime():"
                    + "native_proxy_set_seektime_onPDT = " + proxyId + " pdtTime:" + seekTime / 1000);
            // Milliseconds are cut down to whole seconds here as well, the same as in seek.
            OTTProxy.native_proxy_set_seektime_onPDT(proxyId, seekTime / 1000);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }
    }

    /**
     * resume
     */
    public void startProxy() {
        if (isEppLoaded()) {
            // The flag changes before the native call, so isPaused reflects the request even if
            // the native side ignores it.
            paused = false;
            PlayerLog.i(TAG, "PlayerProxy -> resume():" + "native_proxy_resume = " + proxyId);
            OTTProxy.native_proxy_resume(proxyId);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }

    }


    /**
     * @return whether the proxy is paused
     */
    public boolean isPaused() {
        return paused;
    }



    /**
     * pause
     */
    public void pauseDownload() {
        if (isEppLoaded()) {
            paused = true;
            PlayerLog.i(TAG, "PlayerProxy -> setSeekTime():" + "native_proxy_pause = " + proxyId);
            OTTProxy.native_proxy_pause(proxyId);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }
    }

    /**
     * @param sessionID
     *          set session id
     */
    public void setSessionId(final String sessionID) {
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "native_proxy_set_sessionID id= " + proxyId + " sessionId:" + sessionID);
            OTTProxy.native_proxy_set_sessionID(proxyId, sessionID);
        } else {
            PlayerLog.d(TAG, "loaded  EPP fail");
        }
    }

    /**
     * stop download
     */
    public void stopRequestStream() {
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "native_proxy_stop_download ");
            OTTProxy.native_proxy_stop_download(proxyId);
        }
    }

    /**
     * resume download
     */
    public void resumeDownload() {
        if (isEppLoaded()) {
            PlayerLog.i(TAG, "native_proxy_resume_download ");
            OTTProxy.native_proxy_resume_download(proxyId);
        }
    }

    /**
     * release
     */
    public void close() {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to release() ,because Load epp fail");
        } else {
            PlayerLog.i(TAG, "releaseProxy ");
            // proxyId is not cleared, so further calls after this still pass the released id.
            OTTProxy.releaseProxy(proxyId);
        }
    }

    /**
     * set thread num
     *
     * @param threadnum
     */
    public void setThreeTcpThreads(final int threadnum) {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setThreadNum() ,because Load epp fail");
        } else {
            OTTProxy.native_proxy_set_download_thread_num(proxyId, threadnum);
        }
    }

    /**
     * setSegmentLength
     *
     * @param seglen
     */
    public void setThreeTcpSliceSize(final int seglen) {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setSegmentLength() ,because Load epp fail");
        } else {
            OTTProxy.native_proxy_set_download_segLen(proxyId, seglen);
        }
    }

    /**
     * set Low Latency Content
     * @param llt
     */
    public void setLowLatency(final int llt) {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setLowLatencyContent() ,because Load epp fail");
        } else {
            OTTProxy.native_proxy_com_do_set_LLT_flag(proxyId, llt);
        }
    }

    /**
     * disableAgent
     */
    public void disableAgent() {
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to disable epp proxy agent, because Load epp fail");
        } else {
            PlayerLog.i(TAG, "Disable epp proxy agent");
            OTTProxy.native_proxy_disable_agent(proxyId);
        }
    }

    /**
     *
     * @param multiMedia
     * @return native result, -1 if epp is not loaded
     */
    public int setMultiMediaInfo(final String multiMedia) {
        int isMulti = -1;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to setMultiMediaInfo() ,because Load epp fail");
        } else {
            isMulti = OTTProxy.native_proxy_set_muti_media_info(proxyId, multiMedia);
        }
        return isMulti;
    }

    /**
     * get MultiMediaInfo
     * @return multi media url, null if epp is not loaded
     */
    public String getMultiMediaUrl() {
        String result = null;
        if (!isEppLoaded()) {
            PlayerLog.i(TAG, "fail to getMultiMediaInfo() ,because Load epp fail");
        } else {
            result = OTTProxy.native_proxy_get_muti_media_url(proxyId);
        }
        return result;
    }

    public void setCdnDisasterRecovery(final int enable) {
        cdnDisasterRecovery = enable;
    }
}
