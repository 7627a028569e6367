// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk;

/**
 * Answer to {@link MiCommplatform#miUniPay}.
 */
public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
