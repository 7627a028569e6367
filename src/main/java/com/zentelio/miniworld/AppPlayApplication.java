package com.zentelio.miniworld;

import shellsuperv.vmppro;

/**
 * Application class whose onCreate and onTerminate are native. It extends MainApplication.
 */
public class AppPlayApplication extends MainApplication {
    private static final String TAG = "Mi-Application";

    static {
        vmppro.init(84);
        vmppro.init(83);
    }

    @Override // com.zentelio.miniworld.MainApplication
    public native void onCreate();

    @Override // android.app.Application
    public native void onTerminate();
}
