package com.huawei.playerinterface.parameter;

/**
 * The licence switches the player reads, with their keys in the licence.
 */
public enum LicenseType {
    /**
     * The string, not the constant's name, is the key in the licence.
     */
    ROOT_CHECK("root_check");

    private final String value;

    LicenseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
