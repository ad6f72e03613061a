package com.elrotec.plugable.api.comboif.Configurations.layout;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.Map;

/**
 * How a category's items are laid out: a layout type, items per row, whether names show.
 */
public class CmCategoryLayout extends CmConfigItem {
    private String type;
    private int columns;
    private boolean showName;

    /**
     * Gson can build instances without this constructor, so absent fields keep their defaults.
     */
    public CmCategoryLayout(String type, int columns, boolean showName) {
        this.type = type;
        this.columns = columns;
        this.showName = showName;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * E.g. {"c1":{"columns":4}} gives a layout under "c1" with 4 columns, showName false and type
     * null.
     */
    public static Map<String, CmCategoryLayout> parseCategoryLayout(String key, String json) {
        return parseMap(json, CmCategoryLayout.class);
    }
}
