package org.syvirex.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import shellsuperv.vmppro;

class ToastMessageCallback implements Handler.Callback {
    final GameBaseActivity activity;

    static {
        // Two init calls, matching this class's two native methods.
        vmppro.init(309);
        vmppro.init(308);
    }

    ToastMessageCallback(GameBaseActivity inActivity) {
        this.activity = inActivity;
    }

    static final native void handleBadToken(Toast toast);

    @Override
    public native boolean handleMessage(Message msg);
}
