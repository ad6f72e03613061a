/*
 * Checks that the EPG login name and password set on the shared ComboConfig instance are read back
 * by a second instance built through its String constructor, while the login context set
 * beforehand comes back null. Those two fields are therefore kept in a store, and the context
 * lives only in the instance that was given it.
 */
package com.huawei.odin.plugable.comboif.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.odin.plugable.comboif.impl.sender.usrmgr.LoginContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class ComboConfigTest {
    @Test
    public void loginDataSurvivesARestartButTheLoginContextDoesNot() throws Exception {
        ComboConfig config = ComboConfig.getInstance();
        config.setEpgLoginName("alice");
        config.setEpgPassword("secret");
        config.setLoginContext(new LoginContext());

        // A restart: a fresh ComboConfig over the same store.
        Constructor<ComboConfig> constructor = ComboConfig.class.getDeclaredConstructor(String.class);
        constructor.setAccessible(true);
        ComboConfig restarted = constructor.newInstance("ComboConfig");
        assertEquals("alice", restarted.getEpgLoginName());
        assertEquals("secret", restarted.getEpgPassword());
        assertNull(restarted.getLoginContext());
    }
}
