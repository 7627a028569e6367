package com.zentelio.miniworld;

import com.zentelio.miniworld.util.PrivacyDialog;

import shellsuperv.vmppro;

/**
 * Handles the refusal button of the second splash's privacy dialog by finishing that activity, so
 * the permission check and the game screen never start from it.
 */
class SplashScreenPrivacyDisagreeEvent implements PrivacyDialog.Event {
    // Field name is looked up by the native onClick
    final AbsSplashScreenActivity this$0;

    static {
        vmppro.init(455);
    }

    SplashScreenPrivacyDisagreeEvent(AbsSplashScreenActivity absSplashScreenActivity) {
        this.this$0 = absSplashScreenActivity;
    }

    @Override // com.zentelio.miniworld.util.PrivacyDialog.Event
    public void onClick() {
        this.this$0.finish();
    }
}
