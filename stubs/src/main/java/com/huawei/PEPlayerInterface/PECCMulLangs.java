/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

import java.io.Serializable;

/** The closed-caption languages of a stream: their names and sequence numbers. */
public class PECCMulLangs implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String[] name;
    private final int[] seq;

    public PECCMulLangs(String[] name, int[] seq) {
        this.name = name;
        this.seq = seq;
    }

    public int getAmount() {
        return name.length;
    }

    public String[] getName() {
        return name;
    }

    public int[] getSeq() {
        return seq;
    }
}
