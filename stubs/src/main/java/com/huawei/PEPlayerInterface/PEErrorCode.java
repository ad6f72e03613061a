/*
 * Stand-in for the vendor's native player engine (PE), which cannot be had here: a value class
 * of its Java face, holding what it is given.
 */
package com.huawei.PEPlayerInterface;

/**
 * The engine's error codes, each with the player error code it maps to. The error families that
 * the player refines by their detail code map to 0.
 */
public enum PEErrorCode {
    PE_ERROR_UNSUPPORTED_CODEC(1001, 101),
    PE_ERROR_UNSUPPORTED_FORMAT(1002, 102),
    PE_ERROR_PARSE_FAILED(1006, 106),
    PE_ERROR_INTERNAL(1008, 108),
    PE_ERROR_UNSUPPORTED_RESOLUTION(1012, 112),
    PE_ERROR_IO_FAILED(1003, 0),
    PE_ERROR_IO_TIMEOUT(1004, 0),
    PE_ERROR_PROTOCOL_SPEC(1005, 0),
    PE_ERROR_DECRYPTOR_FAILED(1007, 0),
    PE_ERROR_EXTERNAL(1009, 0),
    PE_ERROR_SEEK_FAILED(1013, 0),
    PE_ERROR_INVALID_STREAM(1032, 0);

    private final int peErroCode;
    private final int dmpPlayerCode;

    PEErrorCode(int peErroCode, int dmpPlayerCode) {
        this.peErroCode = peErroCode;
        this.dmpPlayerCode = dmpPlayerCode;
    }

    public int getPeErroCode() {
        return peErroCode;
    }

    public int getDmpPlayerCode() {
        return dmpPlayerCode;
    }
}
