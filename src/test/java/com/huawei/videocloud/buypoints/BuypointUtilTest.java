/*
 * Checks the buy-point helpers against the platform server set up by PlatformTestBase. It covers
 * the VOD type each content detail maps to, the interface-call label picked from a URL's path
 * segment, and the user type after sign-in and after a VIP grant. The user type is also stored in
 * the config center.
 */
package com.huawei.videocloud.buypoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.sdk.MemService;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.bean.ContentType;
import com.huawei.videocloud.sdk.mem.bean.Vod;
import com.huawei.videocloud.testsupport.PlatformTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BuypointUtilTest extends PlatformTestBase {
    @Test
    public void vodTypesFromThePlatformDetails() throws Exception {
        List<Content> contents = new ArrayList<>();
        for (String id : new String[] {"v100", "v200", "v300"}) {
            Content content = new Content();
            content.setId(id);
            content.setContentType(ContentType.VIDEO_VOD);
            contents.add(content);
        }
        List<String> types = new ArrayList<>();
        // The three VOD ids are fetched in one details call, and the types are read in the order
        // of the returned list.
        for (Vod vod : MemService.getInstance().getContentDetails(contents, true).getDetailVodList()) {
            types.add(BuypointUtil.getVodType(vod));
        }
        assertEquals("[movie, series, playlet]", types.toString());
    }

    @Test
    public void interfaceCallBySegment() {
        // EPG paths give "hvs" and aep paths give "top"; the mixed-case Epg is not matched and
        // gives an empty string, and an empty URL gives null.
        assertEquals("hvs", BuypointUtil.getInterfaceCall("http://host/EPG/XML/Login"));
        assertEquals("top", BuypointUtil.getInterfaceCall("http://host/aep/OrderProduct"));
        assertEquals("", BuypointUtil.getInterfaceCall("http://host/Epg/x"));
        assertNull(BuypointUtil.getInterfaceCall(""));
    }

    @Test
    public void userTypeFollowsSignInAndVip() throws Exception {
        // With no sign-in the user type is guest.
        assertEquals("guest", BuypointUtil.getUserType());
        signIn("alice", "alice-pass");
        assertEquals("subscriber", BuypointUtil.getUserType());
        server.grantVip("alice");
        // After grantVip a second sign-in is made, and only then is the type read as vip.
        signIn("alice", "alice-pass");
        assertEquals("vip", BuypointUtil.getUserType());
        assertEquals("vip", ConfigCenterWrapper.getInstance().get("top_user_type"));
    }
}
