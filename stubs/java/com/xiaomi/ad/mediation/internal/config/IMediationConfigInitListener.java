// Stand-in for the Xiaomi ad mediation SDK, written for this project.
package com.xiaomi.ad.mediation.internal.config;

/**
 * Answer to {@link com.xiaomi.ad.mediation.MiMoNewSdk#init}.
 */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
