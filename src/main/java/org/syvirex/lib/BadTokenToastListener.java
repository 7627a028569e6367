/*
 * Routes a toast's bad-token failure to ToastMessageCallback.handleBadToken, which logs it; one
 * shared instance is built when the class loads.
 */
package org.syvirex.lib;

import android.widget.Toast;

import shellsuperv.vmppro;

final class BadTokenToastListener implements BadTokenListener {
    static final BadTokenListener instance;

    static {
        vmppro.init(449);
        instance = new BadTokenToastListener();
    }

    private BadTokenToastListener() {
    }

    @Override
    public void onBadTokenCaught(Toast toast) {
        ToastMessageCallback.handleBadToken(toast);
    }
}
