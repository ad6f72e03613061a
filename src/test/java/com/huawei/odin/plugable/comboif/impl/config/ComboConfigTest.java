package com.huawei.odin.plugable.comboif.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrotec.plugable.api.videosdk.request.content.recmvodlist.RecmVodListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComboConfigTest {
    @Test
    public void loginDataStaysInMemoryAndListsInPreferences() {
        ComboConfig config = ComboConfig.getInstance();
        assertNull(config.getRecmVodList());
        assertEquals("1", config.getIsSetPassword());

        config.setEpgLoginName("alice");
        config.setEpgPassword("secret");
        RecmVodListResponse list = new RecmVodListResponse();
        list.setCounttotal(2);
        list.setVodlist(Arrays.asList("v1", "v2"));
        config.setRecmVodList(list);
        config.setIsSetPassword("0");

        assertEquals("alice", config.getEpgLoginName());
        assertEquals("secret", config.getEpgPassword());
        assertEquals(Arrays.asList("v1", "v2"), config.getRecmVodList().getVodlist());
        assertEquals("0", config.getIsSetPassword());

        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("ComboConfig", Context.MODE_PRIVATE);
        assertTrue(sp.contains("key_combo_if_recm_vod_list"));
        assertEquals("0", sp.getString("key_top_is_set_password", null));
        assertFalse(sp.contains("key_combo_if_epg_login_name"));
        assertFalse(sp.contains("key_combo_if_epg_password"));
    }
}
