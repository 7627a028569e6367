package org.syvirex.minibrowser;

import android.view.MotionEvent;
import android.view.View;

import shellsuperv.vmppro;

/**
 * Touch listener tied to the browser it was created for; returning true from onTouch consumes the
 * event.
 */
class BrowserTouchListener implements View.OnTouchListener {
    final BaseBrowserImpl browser;

    static {
        vmppro.init(754);
    }

    BrowserTouchListener(BaseBrowserImpl baseBrowserImpl) {
        this.browser = baseBrowserImpl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // a tapped input field in the page gets the focus, and so the keyboard
        if (!view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
