/*
 * Checks what the application's start-up leaves behind: the application is a
 * VideoCloudApplication, the safe logger masks the values after "password=" and "userId:", two
 * native libraries are mapped into the process, and config key cfg_top_support_ga reads "1".
 */
package com.huawei.videocloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrotec.plugable.api.AbilityServiceFactory;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class VideoCloudApplicationTest {
    @Test
    public void startUpRunsItsTasks() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof VideoCloudApplication);

        // Each masked value becomes four asterisks whatever its length: abc and 42 both turn into
        // ****.
        assertEquals("login password=**** userId:****",
                AbilityServiceFactory.getInstance().getSafeLoggerService().mask("login password=abc userId:42"));

        String maps = new String(Files.readAllBytes(Paths.get("/proc/self/maps")));
        assertTrue(maps.contains("libcurl"));
        assertTrue(maps.contains("libdmpbase.so"));

        assertEquals("1", ConfigCenterWrapper.getInstance().get("cfg_top_support_ga"));
    }
}
