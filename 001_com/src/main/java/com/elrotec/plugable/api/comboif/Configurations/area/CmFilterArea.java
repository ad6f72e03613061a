/*
 * Parses a JSON array into filter-area entries that hold only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.area;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmFilterArea extends CmConfigItem {
    public static List<CmFilterArea> parseFilterArea(String json) {
        return parseList(json, CmFilterArea.class);
    }
}
