package com.huawei.odin.plugable.subscribe.impl;

import com.elrotec.plugable.api.subscribe.IServiceSubscribe;
import com.huawei.videocloud.framework.center.IConfigConsumer;
import com.huawei.videocloud.logic.impl.login.LoginConfig;

/**
 * The subscribe plugin's service, registered as "subscribe.IServiceSubscribe".
 */
public class ServiceSubscribeImpl implements IServiceSubscribe, IConfigConsumer {
    /**
     * The platform tells the VIP state with each sign-in.
     */
    @Override
    public boolean isVip() {
        // Read on each call, so the answer follows the latest sign-in with no caching here.
        return LoginConfig.getInstance().isVip();
    }
}
