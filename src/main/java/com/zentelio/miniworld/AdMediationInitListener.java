/*
 * Receives the outcome of the ad mediation config setup started by AppPlayApplication and only
 * logs it: a failure is logged at error level with its code, and success at debug level. The
 * application reference is kept but not used by these two callbacks.
 */
package com.zentelio.miniworld;

import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

import shellsuperv.vmppro;

class AdMediationInitListener implements IMediationConfigInitListener {
    // Field name is looked up by the native callbacks
    final AppPlayApplication this$0;

    static {
        vmppro.init(82);
        vmppro.init(81);
    }

    AdMediationInitListener(AppPlayApplication appPlayApplication) {
        this.this$0 = appPlayApplication;
    }

    @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
    public void onFailed(int errorCode) {
        Log.e("Mi-Application", "mediation config init failed: " + errorCode);
    }

    @Override // com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener
    public void onSuccess() {
        Log.d("Mi-Application", "mediation config init success");
    }
}
