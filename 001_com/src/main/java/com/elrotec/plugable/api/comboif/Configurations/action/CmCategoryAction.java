package com.elrotec.plugable.api.comboif.Configurations.action;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.Map;

/**
 * What opening a category does: an action type and its target.
 */
public class CmCategoryAction extends CmConfigItem {
    private String type;
    private String target;

    public String getTarget() {
        return target;
    }

    /**
     * Gson gives null for null input; a category with no action is simply absent from the map.
     */
    public static Map<String, CmCategoryAction> parseCategoryAction(String json) {
        return parseMap(json, CmCategoryAction.class);
    }
}
