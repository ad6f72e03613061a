/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

public class PEError {
    public int code;
    public int spec;

    public PEError(int code, int spec) {
        this.code = code;
        this.spec = spec;
    }

    public int getCode() {
        return code;
    }

    public int getSpec() {
        return spec;
    }
}
