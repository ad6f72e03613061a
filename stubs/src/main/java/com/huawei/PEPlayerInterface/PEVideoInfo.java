/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

import java.io.Serializable;

public class PEVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int width;
    private int height;
    private int bitrate;
    private String codec = "";
    private int vmosCodecType;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public int getVmosCodecType() {
        return vmosCodecType;
    }
}
