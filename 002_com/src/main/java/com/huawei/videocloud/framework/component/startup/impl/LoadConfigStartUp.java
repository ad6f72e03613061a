/*
 * Builds a ConfigCenter at boot, registers six services looked up by name from the Framework as
 * its config consumers, and then installs it as the fetcher behind ConfigCenterWrapper. A new
 * center is created on every startUp call, so a repeat call replaces the wrapped fetcher with a
 * fresh one.
 */
package com.huawei.videocloud.framework.component.startup.impl;

import com.huawei.videocloud.framework.center.ConfigCenter;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.framework.component.startup.i.IStartUp;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.elrotec.framework.foundation.Framework;

public class LoadConfigStartUp implements IStartUp {
    /**
     * Eager singleton; BootStartUp uses its class as the registry key.
     */
    private static LoadConfigStartUp instance = new LoadConfigStartUp();
    private ConfigCenter mConfigCenter;

    private LoadConfigStartUp() {
    }

    public static LoadConfigStartUp getInstance() {
        return instance;
    }

    @Override
    public boolean startUp() {
        mConfigCenter = new ConfigCenter();
        // Each service found is cast to IConfigConsumer. A service that does not implement it
        // throws ClassCastException, and the registrations after it are skipped.
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("usermgr.IServiceUserMgr"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("livevideo.IServiceLiveVideo"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("subscribe.IServiceSubscribe"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("player.IServicePlayer"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("videosdk.IServiceVideoSDK"));
        mConfigCenter.registerConsumer((IConfigConsumer) Framework.getInstance().findService("comboif.IComboIfService"));

        // Done only after all consumers are registered, so the wrapper never exposes a center that
        // is still being filled.
        ConfigCenterWrapper.getInstance().setWrappedFetcher(mConfigCenter);

        // Returns false here; BootStartUp ignores the result.
        return false;
    }
}
