/*
 * Parses a JSON array into filter-language entries that carry only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.language;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmFilterLanguage extends CmConfigItem {
    public static List<CmFilterLanguage> parseFilterLanguage(String json) {
        return parseList(json, CmFilterLanguage.class);
    }
}
