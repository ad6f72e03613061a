/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

import java.io.Serializable;

public class PEHttpDownInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
