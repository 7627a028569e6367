package com.zentelio.miniworld.util;

import android.app.Activity;
import android.view.View;

import shellsuperv.vmppro;

/**
 * General system UI hider. Its behaviour comes from native overrides of SystemUiHider.
 */
public class SystemUiHiderBase extends SystemUiHider {

    /**
     * Starts true: the system UI counts as shown until hide() runs.
     */
    private boolean mVisible = true;

    // Registers the native implementations of this class's methods.
    static {
        vmppro.init(580);
        vmppro.init(579);
        vmppro.init(578);
        vmppro.init(577);
    }

    protected SystemUiHiderBase(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);
    }

    @Override
    public native void setup();

    @Override
    public native boolean isVisible();

    @Override
    public native void hide();

    @Override
    public native void show();
}
