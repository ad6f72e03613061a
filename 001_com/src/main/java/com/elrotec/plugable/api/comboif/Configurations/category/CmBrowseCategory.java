package com.elrotec.plugable.api.comboif.Configurations.category;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

/**
 * A browse category; layout and action name the config keys that hold its layout and action.
 */
public class CmBrowseCategory extends CmConfigItem {
    private String layout;
    private String action;

    public String getLayout() {
        return layout;
    }

    public String getAction() {
        return action;
    }

    /**
     * Entries missing layout or action hold null there, so look-ups by those keys must allow null.
     */
    public static List<CmBrowseCategory> parseBrowseCategory(String json) {
        return parseList(json, CmBrowseCategory.class);
    }
}
