/*
 * Hides and shows system UI through the anchor view's system UI visibility flags instead of window
 * flags, and keeps its own mVisible. The constructor builds three masks from mFlags: one applied
 * on show, one applied on hide, and one tested against the visibility the system reports. setup
 * must be called for visibility tracking to work, since it registers the listener. hide and show
 * only request a change, and mVisible is updated later by the listener when the system reports the
 * new state.
 */
package com.zentelio.miniworld.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import shellsuperv.vmppro;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SystemUiHiderHoneycomb extends SystemUiHiderBase {

    private boolean mVisible = true;
    private View.OnSystemUiVisibilityChangeListener mSystemUiVisibilityChangeListener = new View.OnSystemUiVisibilityChangeListener() {
        static {
            vmppro.init(71);
        }

        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // If any test bit is set, the UI counts as hidden. Otherwise the show mask is applied
            // again so its layout flags stay in place, and the UI counts as visible.
            if ((vis & accessTestFlags(SystemUiHiderHoneycomb.this)) != 0) {
                accessSetVisible(SystemUiHiderHoneycomb.this, false);
            } else {
                mAnchorView.setSystemUiVisibility(accessShowFlags(SystemUiHiderHoneycomb.this));
                accessSetVisible(SystemUiHiderHoneycomb.this, true);
            }
        }
    };
    private int mShowFlags = 0;
    private int mHideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    private int mTestFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    // Registers the native implementations of this class's methods.
    static {
        vmppro.init(78);
        vmppro.init(77);
        vmppro.init(76);
        vmppro.init(75);
        vmppro.init(74);
        vmppro.init(73);
        vmppro.init(72);
    }

    protected SystemUiHiderHoneycomb(Activity activity, View anchorView, int flags) {
        super(activity, anchorView, flags);

        if ((mFlags & 2) != 0) {
            mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        // With mFlags 2, both checks pass because 2 & 6 is 2, so the hide mask also gains the
        // navigation flags. With mFlags 4, only this second block runs.
        if ((mFlags & 6) != 0) {
            mShowFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            mHideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            mTestFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    static int accessTestFlags(SystemUiHiderHoneycomb hider) {
        return hider.mTestFlags;
    }

    static boolean accessSetVisible(SystemUiHiderHoneycomb hider, boolean visible) {
        return hider.mVisible = visible;
    }

    static int accessShowFlags(SystemUiHiderHoneycomb hider) {
        return hider.mShowFlags;
    }

    @Override
    public void setup() {
        mAnchorView.setOnSystemUiVisibilityChangeListener(mSystemUiVisibilityChangeListener);
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void hide() {
        mAnchorView.setSystemUiVisibility(mHideFlags);
    }

    @Override
    public void show() {
        mAnchorView.setSystemUiVisibility(mShowFlags);
    }
}
