/*
 * Handler callback for the warning toast that GameBaseActivity.onStop posts, together with the
 * logger for toasts whose window is already gone.
 */
package org.syvirex.lib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import shellsuperv.vmppro;

class ToastMessageCallback implements Handler.Callback {
    final GameBaseActivity activity;

    static {
        vmppro.init(309);
        vmppro.init(308);
    }

    ToastMessageCallback(GameBaseActivity inActivity) {
        this.activity = inActivity;
    }

    static final void handleBadToken(Toast toast) {
        Log.w(GameBaseActivity.TAG, "handleBadToken(): the toast's window is gone: " + toast);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Shown only while the user is away in another app with the screen on.
        if (GameBaseActivity.accessIsShowBackstageMsg(activity) && GameBaseActivity.accessIsScreenOn(activity)) {
            // msg.obj is the warning text; if showing the toast fails, BadTokenToastListener
            // passes it to handleBadToken.
            ToastCompat.makeText(activity, (CharSequence) msg.obj, Toast.LENGTH_LONG).setBadTokenListener(BadTokenToastListener.instance).show();
        }
        // The message counts as handled even when no toast is shown.
        return true;
    }
}
