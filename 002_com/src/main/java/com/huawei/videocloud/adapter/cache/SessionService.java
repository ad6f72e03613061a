package com.huawei.videocloud.adapter.cache;

/**
 * The current platform session: the signed-in user's id (empty for a guest) and the session id
 * that requests carry.
 */
public final class SessionService {
    private static final SessionService INSTANCE = new SessionService();

    /**
     * These fields are volatile so that a session set on one thread is seen by the request
     * threads.
     */
    private volatile String userIdValue = "";
    private volatile String sessionId = "";

    private SessionService() {
    }

    public static SessionService getInstance() {
        return INSTANCE;
    }

    public String getUserIdValue() {
        return userIdValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSession(String userId, String sessionId) {
        // Null is stored as empty, so the getters never return null.
        this.userIdValue = userId == null ? "" : userId;
        this.sessionId = sessionId == null ? "" : sessionId;
    }
}
