package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

/**
 * A product that allows playing a content: a monthly subscription or a time-limited rental.
 */
public class Product implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * No setters: the fields come from a parsed answer or stay null and 0.
     */
    private String id;
    private String name;
    private int price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
