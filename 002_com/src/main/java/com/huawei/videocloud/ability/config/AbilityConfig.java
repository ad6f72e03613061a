/*
 * Keeps one shared application Context for the process. getInstance lazily creates the single
 * holder under the class lock, and getAppContext returns null until setAppContext has stored a
 * context.
 */
package com.huawei.videocloud.ability.config;

import android.content.Context;

public final class AbilityConfig {
    private static AbilityConfig gInstance = null;
    
    private Context appContext = null;

    private AbilityConfig() {
    }

    public final Context getAppContext() {
        return appContext;
    }
    
    public final void setAppContext(final Context context) {
        appContext = context;
    }

    public static synchronized AbilityConfig getInstance() {
        if (null == gInstance) {
            gInstance = new AbilityConfig();
        }

        return gInstance;
    }

}
