/*
 * Passes onCreate and attachBaseContext straight on to AbsApplication and adds no behavior of its
 * own.
 */
package com.zentelio.miniworld;

import android.content.Context;

import shellsuperv.vmppro;

public class MainApplication extends AbsApplication {
    static {
        vmppro.init(669);
        vmppro.init(668);
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }
}
