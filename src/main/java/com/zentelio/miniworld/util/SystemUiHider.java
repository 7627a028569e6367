package com.zentelio.miniworld.util;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the system UI (status and navigation bars) of an activity around an anchor view.
 * Flag bit 0x2 also hides the status bar, bit 0x4 the navigation bar.
 */
public abstract class SystemUiHider {
    protected Activity mActivity;
    protected View mAnchorView;
    protected int mFlags;

    protected SystemUiHider(Activity activity, View anchorView, int flags) {
        mActivity = activity;
        mAnchorView = anchorView;
        mFlags = flags;
    }

    public abstract void setup();

    public abstract boolean isVisible();

    public abstract void hide();

    public abstract void show();
}
