/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public class PEFontStyle {
    public final String name;
    public final String path;
    public final int style;

    public PEFontStyle(String name, String path, int style) {
        this.name = name;
        this.path = path;
        this.style = style;
    }
}
