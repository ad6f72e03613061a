package com.huawei.videocloud.logic.impl.login;

/**
 * The platform's answer to a sign-in: "0" with the session, or an error code.
 */
public class LoginResponse {
    /**
     * Package-private: filled from the answer and read by LoginTool.
     */
    String retCode;
    String userId;
    String sessionId;
    String homeId;
    boolean vip;
}
