// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * The signed-in account: user id and session id.
 */
public class MiAccountInfo {
    private final long uid;
    private final String sessionId;

    public MiAccountInfo(long uid, String sessionId) {
        this.uid = uid;
        this.sessionId = sessionId;
    }

    public long getUid() {
        return uid;
    }

    public String getSessionId() {
        return sessionId;
    }
}
