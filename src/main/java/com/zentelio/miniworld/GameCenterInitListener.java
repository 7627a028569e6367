/*
 * Receives the game center SDK's initialization callbacks for AppPlayApplication and only logs
 * them. finishInitProcess logs the returned code and list, and onMiSplashEnd logs that the SDK's
 * splash has ended. Neither callback changes app state.
 */
package com.zentelio.miniworld;

import com.xiaomi.gamecenter.sdk.OnInitProcessListener;

import android.util.Log;

import java.util.List;

import shellsuperv.vmppro;

class GameCenterInitListener implements OnInitProcessListener {
    // Field name is looked up by the native callbacks
    final AppPlayApplication this$0;

    static {
        vmppro.init(80);
        vmppro.init(79);
    }

    GameCenterInitListener(AppPlayApplication appPlayApplication) {
        this.this$0 = appPlayApplication;
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void finishInitProcess(List<String> list, int code) {
        Log.d("Mi-Application", "finishInitProcess(): code = " + code + ", list = " + list);
    }

    @Override // com.xiaomi.gamecenter.sdk.OnInitProcessListener
    public void onMiSplashEnd() {
        Log.d("Mi-Application", "onMiSplashEnd()");
    }
}
