/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public class PEDisplay {
    private int width;
    private int height;
    private int pixFormat;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPixFormat(int pixFormat) {
        this.pixFormat = pixFormat;
    }
}
