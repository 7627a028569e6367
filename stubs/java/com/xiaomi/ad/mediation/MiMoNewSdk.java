// Stand-in for the Xiaomi ad mediation SDK, written for this project.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/**
 * Config-init entry point.
 */
public final class MiMoNewSdk {
    private MiMoNewSdk() {
    }

    /** Answers onSuccess on the main looper. */
    public static void init(Context context, String appId, IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
