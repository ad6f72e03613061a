package com.huawei.videocloud;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host that starts the app under Robolectric (README's start command) and prints what it
 * shows. Not one of the tests: surefire runs it only when named with -Dtest=AppHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        System.out.println("== app started: " + RuntimeEnvironment.getApplication().getClass().getName());
        String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
        for (String lib : new String[] {"libcurl", "libdmpbase.so"}) {
            System.out.println("== native library " + lib + (maps.contains(lib) ? " loaded" : " not loaded"));
        }
        System.out.println("== config cfg_top_support_ga=" + ConfigCenterWrapper.getInstance().get("cfg_top_support_ga"));
    }
}
