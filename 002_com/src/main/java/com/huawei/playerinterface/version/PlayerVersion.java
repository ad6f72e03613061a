package com.huawei.playerinterface.version;

/**
 * The version of this player SDK.
 */
public final class PlayerVersion {
    private static final String VERSION = "1.0.0";

    /**
     * The private constructor means there are no instances; the class only holds the constant.
     */
    private PlayerVersion() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
