// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk;

/**
 * Answer to {@link MiCommplatform#miAppExit}.
 */
public interface OnExitListner {
    void onExit(int code);
}
