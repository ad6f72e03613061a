/*
 * Parses a JSON array into filter-year entries that hold only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.year;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmFilterYear extends CmConfigItem {
    public static List<CmFilterYear> parseFilterYear(String json) {
        return parseList(json, CmFilterYear.class);
    }
}
