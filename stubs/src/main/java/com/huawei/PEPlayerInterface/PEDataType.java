/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public enum PEDataType {
    PE_DATA_TYPE_VIDEO_FRAME
}
