package com.elrotec.plugable.api.standard;

/**
 * Sensitivity levels that the safe logger is given with each key.
 */
public final class SensitiveType {
    /**
     * Distinct ints 1 to 7; a key's level goes in the second column of initSensitiveWord's rows.
     */
    public static final int imsi = 1;
    public static final int imei = 2;
    public static final int phoneNumber = 3;
    public static final int password = 4;
    public static final int highLevel = 5;
    public static final int middleLevel = 6;
    public static final int macAddress = 7;

    private SensitiveType() {
    }
}
