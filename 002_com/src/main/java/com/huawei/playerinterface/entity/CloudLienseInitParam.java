package com.huawei.playerinterface.entity;

import java.io.Serializable;

/**
 * What the cloud licence is initialised with: its server parameter and its data.
 */
public class CloudLienseInitParam implements Serializable {
    /**
     * The fixed serialVersionUID lets saved instances still load after compatible changes, such as
     * added fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both fields are final and set only in the constructor, so an instance never changes once
     * built.
     */
    private final String licenseParam;
    private final String licenseData;

    public CloudLienseInitParam(String licenseParam, String licenseData) {
        this.licenseParam = licenseParam;
        this.licenseData = licenseData;
    }

    public String getLicenseParam() {
        return licenseParam;
    }

    public String getLicenseData() {
        return licenseData;
    }
}
