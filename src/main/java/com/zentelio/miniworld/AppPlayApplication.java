/*
 * Application class that runs the base setup first and then starts two vendor SDKs: the game
 * center SDK and the ad mediation SDK, which uses the app ID from AdConfig. Each SDK gets a
 * listener that only logs the result, so startup does not wait for or depend on either outcome.
 */
package com.zentelio.miniworld;

import com.xiaomi.ad.mediation.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.syvirex.platformad.AdConfig;

import shellsuperv.vmppro;

public class AppPlayApplication extends MainApplication {
    private static final String TAG = "Mi-Application";

    static {
        vmppro.init(84);
        vmppro.init(83);
    }

    @Override // com.zentelio.miniworld.MainApplication
    public void onCreate() {
        super.onCreate();
        MiCommplatform.Init(this, new GameCenterInitListener(this));
        MiMoNewSdk.init(this, AdConfig.MimoAdAppId, new AdMediationInitListener(this));
    }

    @Override // android.app.Application
    public void onTerminate() {
        super.onTerminate();
    }
}
