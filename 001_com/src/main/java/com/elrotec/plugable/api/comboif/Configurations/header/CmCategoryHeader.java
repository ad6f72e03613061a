/*
 * Holds a category header's title, subtitle, image and background, and turns a JSON object of
 * headers keyed by category id into a map of those headers.
 */
package com.elrotec.plugable.api.comboif.Configurations.header;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.Map;

/**
 * The header shown above a category.
 */
public class CmCategoryHeader extends CmConfigItem {
    private String title;
    private String subTitle;
    private String image;
    private String background;

    public CmCategoryHeader(String title, String subTitle, String image, String background) {
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Gson sets the fields of each parsed header straight from the JSON, so the constructor does
     * not run for them.
     */
    public static Map<String, CmCategoryHeader> parseCategoryHeader(String key, String json) {
        return parseMap(json, CmCategoryHeader.class);
    }
}
