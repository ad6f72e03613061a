package com.huawei.videocloud.sdk.mem.response;

/**
 * An answer of the MEM interfaces: return code "0" is success, any other code names the error.
 */
public class BaseActionResponse {
    private String retCode;

    public boolean isSuccess() {
        return "0".equals(retCode);
    }

    public long getRetCode() {
        // Throws NumberFormatException when the code is null or not a number.
        return Long.parseLong(retCode);
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    /**
     * @return the MEM interface that answered, named by its answer type
     */
    public String getMemType() {
        return getClass().getSimpleName();
    }

    /**
     * The code as sent, or null when the answer had none.
     */
    public String getErrorCode() {
        return retCode;
    }
}
