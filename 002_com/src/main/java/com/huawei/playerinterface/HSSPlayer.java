/*
 * Translates error codes from the PE engine into the codes used by the HA player layer. The static
 * switchPEcode2Hacode first scans PEErrorCode.values() for a constant with the same PE code and
 * takes its player code. Only when that gives nothing positive does it branch on the PE error kind
 * and pick a finer code from the extra detail value. Both the input and the chosen result are
 * logged.
 */
package com.huawei.playerinterface;

import com.huawei.PEPlayerInterface.PEErrorCode;
import com.huawei.dmpbase.PlayerLog;

public class HSSPlayer {
    /**
     * Holds the same value as the literal tested against extra for PE_ERROR_EXTERNAL, a detail
     * that maps to 111, MEDIA_ERROR_ROOTED.
     */
    private static final int ROOT_DECRYPT_ERROR = 33583906;
    private static final String TAG = "HAPlayer_HSSPlayer";

    /**
     * Private so the class is used only through its static method.
     */
    private HSSPlayer() {
    }

    // Maps a PE engine error code, refined by its extra detail code, to the HA player error code.
    public static int switchPEcode2Hacode(int peErrorcode, int extra) {
        PlayerLog.d(TAG, "switchPEcode2Hacode:peErrorcode = " + peErrorcode);
        // Any non-positive value after the scan, including this -1 when nothing matched, sends the
        // code into the detail branches below; the scan stops at the first constant with an equal
        // PE code.
        int haErrorcode = -1;
        int index = 0;
        PEErrorCode[] peErrorCodes = PEErrorCode.values();
        while (index < peErrorCodes.length) {
            if (peErrorCodes[index].getPeErroCode() == peErrorcode) {
                haErrorcode = peErrorCodes[index].getDmpPlayerCode();
                break;
            } else {
                index++;
            }
        }
        // Table hits whose player code is zero or negative count as misses, so the PE kinds below
        // can still be refined by extra. Example: PE_ERROR_IO_TIMEOUT with extra 3002 gives 129,
        // MEDIA_ERROR_TS_TIMEOUT, while an unlisted extra gives 104, MEDIA_ERROR_IO_TIMEOUT.
        if (haErrorcode <= 0) {
            if (peErrorcode == PEErrorCode.PE_ERROR_EXTERNAL.getPeErroCode()) {
                if (extra == 33583906) {
                    haErrorcode = 111;
                } else if (extra == 374134167) {
                    haErrorcode = 200001;
                } else {
                    haErrorcode = 109;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_SEEK_FAILED.getPeErroCode()) {
                // This switch has no default, so an unlisted extra leaves the value from the table
                // scan in place.
                switch (extra) {
                    case 490833501:
                        haErrorcode = 113;
                        break;
                    case 490841693:
                        haErrorcode = 114;
                        break;
                    case 490854283:
                        haErrorcode = 115;
                        break;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_IO_TIMEOUT.getPeErroCode()) {
                switch (extra) {
                    case 3000:
                        haErrorcode = 135;
                        break;
                    case 3001:
                        haErrorcode = 126;
                        break;
                    case 3002:
                        haErrorcode = 129;
                        break;
                    case 3003:
                        haErrorcode = 118;
                        break;
                    case 3004:
                        haErrorcode = 119;
                        break;
                    case 3005:
                        haErrorcode = 120;
                        break;
                    default:
                        haErrorcode = 104;
                        break;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_PROTOCOL_SPEC.getPeErroCode()) {
                switch (extra) {
                    case 4000:
                        haErrorcode = 134;
                        break;
                    case 4001:
                        haErrorcode = 127;
                        break;
                    case 4002:
                        haErrorcode = 117;
                        break;
                    case 4003:
                        haErrorcode = 121;
                        break;
                    case 4004:
                        haErrorcode = 122;
                        break;
                    default:
                        haErrorcode = 105;
                        break;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_INVALID_STREAM.getPeErroCode()) {
                switch (extra) {
                    case 206431262:
                        haErrorcode = 124;
                        break;
                    case 410887070:
                        haErrorcode = 128;
                        break;
                    default:
                        haErrorcode = 132;
                        break;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_IO_FAILED.getPeErroCode()) {
                switch (extra) {
                    case 327276374:
                        haErrorcode = 201002;
                        break;
                    case 409261854:
                        haErrorcode = 201001;
                        break;
                    default:
                        haErrorcode = 103;
                        break;
                }
            } else if (peErrorcode == PEErrorCode.PE_ERROR_DECRYPTOR_FAILED.getPeErroCode()) {
                // Details 21 and 22 yield the same two HTTPS codes reachable from
                // PE_ERROR_IO_FAILED, 201001 MEDIA_ERROR_NO_SSL_CERTIFICATE and 201002
                // MEDIA_ERROR_INVALID_SERVER; any other detail falls back to 107,
                // MEDIA_ERROR_DRM_FAILED.
                switch (extra) {
                    case 21:
                        haErrorcode = 201001;
                        break;
                    case 22:
                        haErrorcode = 201002;
                        break;
                    default:
                        haErrorcode = 107;
                        break;
                }
            } else {
                // Any other PE kind that the table did not resolve becomes 1, whatever extra
                // holds.
                haErrorcode = 1;
            }
        }
        PlayerLog.d(TAG, "switchPEcode2Hacode:haErrorCode = " + haErrorcode);
        return haErrorcode;
    }
}
