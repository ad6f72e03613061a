package com.huawei.videocloud.sdk.mem.bean;

import java.io.Serializable;

/**
 * A VOD's details: type 0 is a movie, 1 and 2 a series; a playlet is a short movie.
 */
public class Vod implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * The raw type: 0 is a movie, 1 or 2 a series. Other values come through unchanged.
     */
    private int vodtype;
    private boolean playlet;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getVodtype() {
        return vodtype;
    }

    public boolean isPlaylet() {
        return playlet;
    }
}
