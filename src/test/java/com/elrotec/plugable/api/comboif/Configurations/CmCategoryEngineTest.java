/*
 * Feeds CmCategoryEngine one batch of named raw JSON and plain values, then checks lookups by
 * language, lookups by category and the single-value entries, and finally checks that a second
 * load replaces everything the first one set. The expectations fix the engine's rules: parameter
 * names match regardless of case, a language without its own list falls back to the English one,
 * and unknown or empty keys give defaults, empty lists or null depending on the lookup.
 */
package com.elrotec.plugable.api.comboif.Configurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elrotec.plugable.api.videosdk.data.NamedParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CmCategoryEngineTest {
    @Test
    public void loadsConfigurationPerLanguageWithEnglishFallback() {
        CmCategoryEngine engine = CmCategoryEngine.getInstance();
        engine.loadRawData(Arrays.asList(
                new NamedParameter("TAB_CATEGORY_EN", "[{\"id\":\"t1\",\"name\":\"Movies\"},{\"id\":\"t2\",\"name\":\"Series\"}]"),
                new NamedParameter("tab_category_fr", "[{\"id\":\"t1\",\"name\":\"Films\"}]"),
                new NamedParameter("vod_filter_genre_en", "[{\"id\":\"g1\",\"name\":\"Drama\"}]"),
                new NamedParameter("vod_filter_genre_fr", "[]"),
                new NamedParameter("vod_filter_year_en", "[{\"id\":\"2024\",\"name\":\"2024\"}]"),
                new NamedParameter("vod_filter_language_fr", "[{\"id\":\"fr\",\"name\":\"Francais\"}]"),
                new NamedParameter("category_header", "{\"c1\":{\"title\":\"Top picks\"}}"),
                new NamedParameter("browse_category", "[{\"id\":\"c1\",\"layout\":\"browse_category_layout_1\",\"action\":\"Browse_Category_Action_1\"}]"),
                new NamedParameter("browse_category_layout_1", "{\"c1\":{\"columns\":3}}"),
                new NamedParameter("browse_category_action_1", "{\"c1\":{\"target\":\"vod_list\"}}"),
                new NamedParameter("all_movies_catalogid", "m100"),
                new NamedParameter("playlet_category_list", "p1,p2")));

        // French has its own tab list, so its first entry is "Films".
        assertEquals("Films", engine.getTabCategories("fr").get(0).getName());
        // German has no entry, so the result is the English list, whose key is upper case, and it
        // holds two tabs.
        assertEquals(2, engine.getTabCategories("de").size());
        assertTrue(engine.getTabCategories("").isEmpty());
        // The French genre list is "[]", yet Drama comes back, so an empty language list is
        // treated like a missing one and falls back to English.
        assertEquals("Drama", engine.getFilterGenres("fr").get(0).getName());
        assertNull(engine.getFilterGenres(""));
        // No year list exists for French at all, so the English one is used.
        assertEquals("2024", engine.getFilterYear("fr").get(0).getName());
        // English has no language list and nothing further to fall back to, so the result is an
        // empty list rather than null.
        assertTrue(engine.getFilterLanguage("en").isEmpty());
        assertEquals("Francais", engine.getFilterLanguage("fr").get(0).getName());

        // The header is found by category id in the single category_header map.
        assertEquals("Top picks", engine.getCategoryHeader("c1").getTitle());
        // An unknown id gives a header whose title is the empty string, not a null header.
        assertEquals("", engine.getCategoryHeader("c9").getTitle());
        // The layout is reached through the browse_category entry for c1, which names the layout
        // parameter, and that map is keyed by c1 again.
        assertEquals(3, engine.getCategoryLayout("c1").getColumns());
        // An unknown category falls back to a layout of one column.
        assertEquals(1, engine.getCategoryLayout("c9").getColumns());
        // The action is named Browse_Category_Action_1 but loaded as browse_category_action_1, and
        // it is still found.
        assertEquals("vod_list", engine.getCategoryAction("c1").getTarget());
        // An empty id gives a null action, unlike the header and layout defaults.
        assertNull(engine.getCategoryAction(""));

        assertEquals("m100", engine.getAllMoviesCategoryId());
        // No parameter for all series was loaded, so the result is null.
        assertNull(engine.getAllSeriesCategoryId());
        // The playlet list is split on commas: "p1,p2" contains p2 but not p3.
        assertTrue(engine.isPlayletCategory("p2"));
        assertFalse(engine.isPlayletCategory("p3"));

        // A second load that holds only an unsuffixed tab_category clears every earlier entry.
        // That entry is not used for English, the movies id is gone, and p2 is no longer a playlet
        // category.
        engine.loadRawData(Arrays.asList(new NamedParameter("tab_category", "[{\"id\":\"t1\"}]")));
        assertNull(engine.getTabCategories("en"));
        assertNull(engine.getAllMoviesCategoryId());
        assertFalse(engine.isPlayletCategory("p2"));
    }
}
