/*
 * Passes a click on the privacy dialog's agree button to that dialog's agree callback.
 */
package com.zentelio.miniworld.util;

import android.view.View;

import shellsuperv.vmppro;

class AgreeClickListener implements View.OnClickListener {
    final PrivacyDialog this$0;

    // Registers the native implementation of onClick.
    static {
        vmppro.init(225);
    }

    AgreeClickListener(PrivacyDialog privacyDialog) {
        this$0 = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set later still applies; a null callback does
        // nothing.
        PrivacyDialog.Event event = PrivacyDialog.accessEventAgree(this$0);
        if (event != null) event.onClick();
    }
}
