/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

/** What VeriMatrix registration needs: server, company, device id and the store path. */
public class VeriMatrixCaInfo {
    private final String server;
    private final String companyName;
    private final String deviceId;
    private final String storePath;

    public VeriMatrixCaInfo(String server, String companyName, String deviceId, String storePath) {
        this.server = server;
        this.companyName = companyName;
        this.deviceId = deviceId;
        this.storePath = storePath;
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

    public String getStorePath() {
        return storePath;
    }

    public boolean hasEmptyValue() {
        return isEmpty(server) || isEmpty(companyName) || isEmpty(deviceId) || isEmpty(storePath);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    @Override
    public String toString() {
        return "VeriMatrixCaInfo{server=" + server + ", company=" + companyName + ", device=" + deviceId + "}";
    }
}
