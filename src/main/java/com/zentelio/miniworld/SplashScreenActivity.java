package com.zentelio.miniworld;

import android.os.Bundle;

import shellsuperv.vmppro;

/**
 * Second splash screen, which uses the base class's defaults and publishes the latest instance in
 * a static field.
 */
public class SplashScreenActivity extends AbsSplashScreenActivity {
    public static SplashScreenActivity msSplashActivity;

    static {
        vmppro.init(58);
    }

    @Override // com.zentelio.miniworld.AbsSplashScreenActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field already points at this instance while the
        // privacy and permission flow runs.
        msSplashActivity = this;
        super.onCreate(savedInstanceState);
    }
}
