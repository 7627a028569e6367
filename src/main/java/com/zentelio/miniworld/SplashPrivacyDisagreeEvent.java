/*
 * Handles the refusal button of the first splash's privacy dialog by finishing the activity, so
 * neither the permission check nor the next screen follows.
 */
package com.zentelio.miniworld;

import com.zentelio.miniworld.util.PrivacyDialog;

import shellsuperv.vmppro;

class SplashPrivacyDisagreeEvent implements PrivacyDialog.Event {
    // Field name is looked up by the native onClick
    final AbsSplashActivity this$0;

    static {
        vmppro.init(637);
    }

    SplashPrivacyDisagreeEvent(AbsSplashActivity absSplashActivity) {
        this.this$0 = absSplashActivity;
    }

    @Override // com.zentelio.miniworld.util.PrivacyDialog.Event
    public void onClick() {
        this.this$0.finish();
    }
}
