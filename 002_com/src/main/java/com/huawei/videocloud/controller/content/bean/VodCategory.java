package com.huawei.videocloud.controller.content.bean;

import java.util.Objects;

/**
 * A VOD category as the home screen shows it: one tab and one page.
 */
public class VodCategory {
    /**
     * The fields are public and mutable; changing one while the object sits in a hash set or map
     * loses it.
     */
    public String id;
    public String name;

    public VodCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof VodCategory)) {
            return false;
        }
        VodCategory category = (VodCategory) other;
        // Two categories are equal when both id and name match, nulls included; hashCode uses the
        // same two fields, so keep them in step.
        return Objects.equals(id, category.id) && Objects.equals(name, category.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }
}
