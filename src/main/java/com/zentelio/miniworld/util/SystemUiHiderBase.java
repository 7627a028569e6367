/*
 * Hides and shows system UI at the window level by switching the activity window's fullscreen
 * flag. It keeps its own visibility state, because it listens to no system events.
 */
package com.zentelio.miniworld.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import shellsuperv.vmppro;

public class SystemUiHiderBase extends SystemUiHider {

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
    public void setup() {
        // Nothing to listen to: only the window's fullscreen flag is switched.
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void hide() {
        // When mFlags includes 2, the window's fullscreen flag is toggled; otherwise hide and show
        // only update mVisible.
        if ((mFlags & 2) != 0) {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mVisible = false;
    }

    @Override
    public void show() {
        if ((mFlags & 2) != 0) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mVisible = true;
    }
}
