/*
 * Sets up the app once at process start: it stores the application context, registers three plugin
 * service implementations with the framework under string keys, runs the boot startup tasks, and
 * then starts analytics.
 */
package com.huawei.videocloud;

import android.app.Application;

import com.elrotec.framework.foundation.Framework;
import com.huawei.odin.plugable.content.impl.ServiceContentImpl;
import com.huawei.odin.plugable.subscribe.impl.ServiceSubscribeImpl;
import com.huawei.odin.plugable.videosdk.impl.ServiceVideoSDKImpl;
import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.framework.component.googleAnalytics.AnalyticsManager;
import com.huawei.videocloud.framework.component.startup.BootStartUp;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: sets the app context, registers the plugin services with the framework, runs the
 * startup tasks, then starts analytics.
 */
public class VideoCloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AbilityConfig.getInstance().setAppContext(this);
        // Maps each service key to its implementation; a repeated key would replace the earlier
        // entry.
        Map<String, Object> services = new HashMap<>();
        services.put("content.IServiceContent", new ServiceContentImpl());
        services.put("subscribe.IServiceSubscribe", new ServiceSubscribeImpl());
        services.put("videosdk.IServiceVideoSDK", new ServiceVideoSDKImpl());
        // Runs before the startup tasks and analytics, so both run only after the framework has
        // been given the services.
        Framework.getInstance().init(services);
        new BootStartUp().startUp();
        AnalyticsManager.getInstance().initGoogleAnalytisLogic();
    }
}
