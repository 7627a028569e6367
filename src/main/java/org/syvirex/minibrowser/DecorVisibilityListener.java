/*
 * Keeps a browser activity in immersive full screen: whenever the system bars become visible, the
 * hide-navigation, fullscreen and sticky-immersive flags are set on the decor view again.
 */
package org.syvirex.minibrowser;

import android.view.View;

import shellsuperv.vmppro;

class DecorVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final BaseBrowserActivity browserActivity;
    final View decorView;

    static {
        vmppro.init(634);
    }

    DecorVisibilityListener(BaseBrowserActivity baseBrowserActivity, View view) {
        this.browserActivity = baseBrowserActivity;
        this.decorView = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // the system bars came back: hide them again
        if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
            // With IMMERSIVE_STICKY, a swipe shows the bars only briefly and does not clear these
            // flags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
