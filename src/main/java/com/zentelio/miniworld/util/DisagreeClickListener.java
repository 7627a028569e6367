/*
 * Passes a click on the privacy dialog's disagree button to that dialog's disagree callback.
 */
package com.zentelio.miniworld.util;

import android.view.View;

import shellsuperv.vmppro;

class DisagreeClickListener implements View.OnClickListener {
    final PrivacyDialog this$0;

    // Registers the native implementation of onClick.
    static {
        vmppro.init(216);
    }

    DisagreeClickListener(PrivacyDialog privacyDialog) {
        this$0 = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so one set later still applies; a null callback does
        // nothing.
        PrivacyDialog.Event event = PrivacyDialog.accessEventDisagree(this$0);
        if (event != null) event.onClick();
    }
}
