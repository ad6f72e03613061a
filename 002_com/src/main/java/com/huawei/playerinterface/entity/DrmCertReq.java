package com.huawei.playerinterface.entity;

import java.io.Serializable;

/**
 * A PlayReady device-certificate request. The app fills it by certificate URL, device id, model,
 * manufacturer, security level and extra parameters; the CA reads the same six values, in that
 * order, as server URL, storage id, XML, custom data, clean-house URL and HTTP header.
 */
public class DrmCertReq implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String certUrl;
    private final String deviceId;
    private final String deviceModel;
    private final String manufacturer;
    private final String securityLevel;
    private final String extraParam;

    public DrmCertReq(String certUrl, String deviceId, String deviceModel, String manufacturer,
            String securityLevel, String extraParam) {
        this.certUrl = certUrl;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.manufacturer = manufacturer;
        this.securityLevel = securityLevel;
        this.extraParam = extraParam;
    }

    public String getCertUrl() {
        return certUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSecurityLevel() {
        return securityLevel;
    }

    public String getExtraParam() {
        return extraParam;
    }

    /**
     * The six CA getters below return the six fields above, one for one. Reordering either set
     * changes what the CA reads for each value.
     */
    public String getServerUrl() {
        return certUrl;
    }

    public String getStorageId() {
        return deviceId;
    }

    public String getXml() {
        return deviceModel;
    }

    public String getCustomData() {
        return manufacturer;
    }

    public String getCleanHouseUrl() {
        return securityLevel;
    }

    public String getHttpHead() {
        return extraParam;
    }

    /** A request needs at least its certificate URL. */
    public boolean isValid() {
        // Only the URL is checked, and both null and "" make the request invalid. The other five
        // fields may be null or empty.
        return certUrl != null && !certUrl.isEmpty();
    }

    @Override
    public String toString() {
        return "DrmCertReq{certUrl=" + certUrl + ", model=" + deviceModel + ", level=" + securityLevel + "}";
    }
}
