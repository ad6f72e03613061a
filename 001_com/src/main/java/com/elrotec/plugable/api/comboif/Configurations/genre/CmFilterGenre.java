/*
 * Parses a JSON array into filter-genre entries that hold only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.genre;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmFilterGenre extends CmConfigItem {
    public static List<CmFilterGenre> parseFilterGenre(String json) {
        return parseList(json, CmFilterGenre.class);
    }
}
