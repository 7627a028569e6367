/*
 * First splash screen, which hands off to SplashScreenActivity, so startup runs through both
 * splash stages before the game screen.
 */
package com.zentelio.miniworld;

import shellsuperv.vmppro;

public class SplashActivity extends AbsSplashActivity {
    static {
        vmppro.init(12);
    }

    @Override // com.zentelio.miniworld.AbsSplashActivity
    protected Class getStartedActivityClass() {
        return SplashScreenActivity.class;
    }
}
