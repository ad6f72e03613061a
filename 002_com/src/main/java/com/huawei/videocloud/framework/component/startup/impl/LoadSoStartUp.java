/*
 * Loads the native libraries curl and then dmpbase as the first boot step, logging any Exception.
 */
package com.huawei.videocloud.framework.component.startup.impl;

import com.huawei.videocloud.framework.component.startup.i.IStartUp;
import com.elrotec.framework.plugable.Logger;

public class LoadSoStartUp implements IStartUp {
    private static final String TAG = "LoadSoStartUp";
    private static LoadSoStartUp instance = new LoadSoStartUp();

    private LoadSoStartUp() {
    }

    public static LoadSoStartUp getInstance() {
        return instance;
    }

    @Override
    public boolean startUp() {
        try {
            // Only Exception is caught. A missing library raises UnsatisfiedLinkError, which is an
            // Error and leaves this method. If curl fails that way, dmpbase is not attempted.
            System.loadLibrary("curl");
            System.loadLibrary("dmpbase");
            return false;
        } catch (Exception e) {
            Logger.e(TAG, "startUp failed.", e);
            return false;
        }
    }
}
