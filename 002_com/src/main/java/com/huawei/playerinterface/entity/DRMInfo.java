package com.huawei.playerinterface.entity;

import com.huawei.PEPlayerInterface.PEPlayer;

import java.io.Serializable;

/**
 * The DRM (VeriMatrix) registration a player plays with: server, company, device id and the path
 * its log and store go to.
 */
public class DRMInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Engine keys of the DRM settings. */
    static final int PE_KEY_DRM_SERVER = 0x30001;
    /**
     * These keys are package-private and are used only by setDRMInfo below.
     */
    static final int PE_KEY_DRM_COMPANY = 0x30002;
    static final int PE_KEY_DRM_DEVICE_ID = 0x30003;
    /**
     * logPath is the value sent under this key, because one path serves both the log and the
     * store.
     */
    static final int PE_KEY_DRM_STORE_PATH = 0x30004;

    private final String server;
    private final String companyName;
    private final String deviceId;
    private final String logPath;

    public DRMInfo(String server, String companyName, String deviceId, String logPath) {
        this.server = server;
        this.companyName = companyName;
        this.deviceId = deviceId;
        this.logPath = logPath;
    }

    public String getServer() {
        return server;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLogPath() {
        return logPath;
    }

    /** Hands the DRM settings to the engine. */
    public void setDRMInfo(PEPlayer player) {
        // All four values are sent on every call, in this order, with no check for null or empty.
        // Calling it again sends all four again.
        player.pePlayer_SetParam(PE_KEY_DRM_SERVER, server);
        player.pePlayer_SetParam(PE_KEY_DRM_COMPANY, companyName);
        player.pePlayer_SetParam(PE_KEY_DRM_DEVICE_ID, deviceId);
        player.pePlayer_SetParam(PE_KEY_DRM_STORE_PATH, logPath);
    }

    @Override
    public String toString() {
        return "DRMInfo{server=" + server + ", company=" + companyName + ", device=" + deviceId + "}";
    }
}
