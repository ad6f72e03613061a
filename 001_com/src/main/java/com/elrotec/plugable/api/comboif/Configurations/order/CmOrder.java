/*
 * Parses a JSON array into order entries that hold only the inherited id and name.
 */
package com.elrotec.plugable.api.comboif.Configurations.order;

import com.elrotec.plugable.api.comboif.Configurations.CmConfigItem;

import java.util.List;

public class CmOrder extends CmConfigItem {
    public static List<CmOrder> parseVodOrder(String json) {
        return parseList(json, CmOrder.class);
    }
}
