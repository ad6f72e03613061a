package com.huawei.videocloud.logic.impl.login;

/**
 * What the last sign-in answered: the home category id (empty before any sign-in) and whether
 * the user holds a VIP subscription.
 */
public final class LoginConfig {
    private static final LoginConfig INSTANCE = new LoginConfig();

    /**
     * Volatile, so a read on any thread sees the latest set.
     */
    private volatile String homeId = "";
    private volatile boolean vip = false;

    private LoginConfig() {
    }

    public static LoginConfig getInstance() {
        return INSTANCE;
    }

    public String getHomeId() {
        return homeId;
    }

    public boolean isVip() {
        return vip;
    }

    void set(String homeId, boolean vip) {
        // A null home id becomes empty, so getHomeId never returns null.
        this.homeId = homeId == null ? "" : homeId;
        this.vip = vip;
    }
}
