package com.huawei.videocloud.framework.component.startup.i;

/**
 * One task run by BootStartUp at the app's start.
 */
public interface IStartUp {
    /**
     * Each startup task reports a boolean outcome to BootStartUp.
     */
    boolean startUp();
}
