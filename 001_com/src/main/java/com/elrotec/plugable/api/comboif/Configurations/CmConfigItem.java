package com.elrotec.plugable.api.comboif.Configurations;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * An entry of the CMS category configuration, with an id and a display name. The configuration
 * values are JSON: a list is an array of entries, a map an object keyed by category id.
 */
public class CmConfigItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Gson returns null for null input, so callers must allow a null list as well as an empty one.
     */
    protected static <T> List<T> parseList(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * Member names become the map keys, e.g. {"c1":{...}} gives one entry under "c1".
     */
    protected static <T> Map<String, T> parseMap(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(Map.class, String.class, type).getType());
    }
}
