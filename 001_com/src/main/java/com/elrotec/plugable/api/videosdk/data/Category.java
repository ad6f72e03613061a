/*
 * A mutable id and name pair for a category, with a toString that prints both.
 */
package com.elrotec.plugable.api.videosdk.data;

/**
 * A content category of the platform.
 */
public class Category {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Unset fields print as null, so a fresh object gives Category{id=null, name=null}.
        return "Category{id=" + id + ", name=" + name + "}";
    }
}
