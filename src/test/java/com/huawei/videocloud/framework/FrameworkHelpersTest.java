/*
 * Checks two framework helpers on their own: a Simple XML Persister built with APIBooleanMatcher,
 * and the Glide loader that builds cache ids for GlideUrlNoEpgImage. The XML test parses small
 * documents into the Flags holder. The image test sets the EPG host through a static setter and
 * compares fetcher ids, so the host set in one step carries into the next.
 */
package com.huawei.videocloud.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.videocloud.framework.component.parser.xml.APIBooleanMatcher;
import com.huawei.videocloud.framework.glidecache.GlideUrlImageLoader;
import com.huawei.videocloud.framework.glidecache.GlideUrlNoEpgImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class FrameworkHelpersTest {
    /**
     * Its field names are the element names the Persister matches. It holds both a primitive
     * boolean and a boxed Boolean, so both field kinds are converted.
     */
    @Root(name = "result")
    public static class Flags {
        @Element
        public boolean subscribed;
        @Element
        public Boolean favorite;
    }

    @Test
    public void persisterReadsPlatformBooleans() throws Exception {
        Persister persister = new Persister(new APIBooleanMatcher());
        // In numeric form, 1 reads as true and 0 as false, for both field kinds.
        Flags flags = persister.read(Flags.class, "<result><subscribed>1</subscribed><favorite>0</favorite></result>");
        assertTrue(flags.subscribed);
        assertFalse(flags.favorite);
        // The word form also reads as true, in lower case and in upper case.
        flags = persister.read(Flags.class, "<result><subscribed>true</subscribed><favorite>TRUE</favorite></result>");
        assertTrue(flags.subscribed && flags.favorite);
    }

    @Test
    public void imageCacheKeyLeavesOutTheEpgHost() {
        GlideUrlImageLoader loader = new GlideUrlImageLoader();
        // The host is static state on GlideUrlNoEpgImage. It is set with a port, so a match has to
        // include the port.
        GlideUrlNoEpgImage.setEpgUrl("epg.example:8080");
        assertEquals("http:///img/poster.png",
                loader.getResourceFetcher(new GlideUrlNoEpgImage("http://epg.example:8080/img/poster.png"), 0, 0).getId());
        assertEquals("http://cdn.example/img/poster.png",
                loader.getResourceFetcher(new GlideUrlNoEpgImage("http://cdn.example/img/poster.png"), 0, 0).getId());
        // Once the host is set back to empty, the full URL is the id again. This also leaves the
        // static value cleared for later tests.
        GlideUrlNoEpgImage.setEpgUrl("");
        assertEquals("http://epg.example:8080/img/poster.png",
                loader.getResourceFetcher(new GlideUrlNoEpgImage("http://epg.example:8080/img/poster.png"), 0, 0).getId());
    }
}
