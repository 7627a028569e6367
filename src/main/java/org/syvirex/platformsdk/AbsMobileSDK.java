package org.syvirex.platformsdk;

import android.app.Activity;

/**
 * Base of a platform SDK; keeps the activity it serves.
 */
public abstract class AbsMobileSDK implements PlatformSDK {
    protected Activity mActivity;

    public AbsMobileSDK(Activity activity) {
        this.mActivity = activity;
    }
}
