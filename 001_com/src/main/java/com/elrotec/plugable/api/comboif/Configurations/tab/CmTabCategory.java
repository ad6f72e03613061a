/*
 * Parses a JSON array into tab-category entries that hold only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.tab;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmTabCategory extends CmConfigItem {
    public static List<CmTabCategory> parseTabCategory(String json) {
        return parseList(json, CmTabCategory.class);
    }
}
