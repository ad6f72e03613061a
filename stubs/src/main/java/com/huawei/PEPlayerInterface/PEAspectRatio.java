/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public class PEAspectRatio {
    public int mode;
    public int heightRatio;
    public int widthRatio;
}
