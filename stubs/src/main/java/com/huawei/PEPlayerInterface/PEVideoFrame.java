/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public class PEVideoFrame {
    private final byte[] pixel;
    private final int width;
    private final int height;

    public PEVideoFrame(byte[] pixel, int width, int height) {
        this.pixel = pixel;
        this.width = width;
        this.height = height;
    }

    public byte[] getPixel() {
        return pixel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
