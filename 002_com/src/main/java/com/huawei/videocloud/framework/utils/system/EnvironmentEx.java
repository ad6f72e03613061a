package com.huawei.videocloud.framework.utils.system;

import android.content.Context;

import com.huawei.videocloud.ability.config.AbilityConfig;

/**
 * The app's environment as the framework sees it.
 */
public final class EnvironmentEx {
    private EnvironmentEx() {
    }

    public static Context getApplicationContext() {
        // It returns the same context that every other framework helper gets from AbilityConfig.
        return AbilityConfig.getInstance().getAppContext();
    }
}
