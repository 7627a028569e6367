/*
 * Handles the agree button of the privacy dialog on the first splash. It dismisses the dialog,
 * sets the shared static flag, and stores agreement under PRIVACY_AGREEMENT_KEY so later launches
 * skip the dialog. It then continues to the permission check with the intent for the next screen.
 * The flag is set before that call, so code that reads it later sees consent.
 */
package com.zentelio.miniworld;

import android.content.Intent;

import com.zentelio.miniworld.util.PrivacyDialog;

import org.syvirex.lib.SimplePreference;

import shellsuperv.vmppro;

class SplashPrivacyAgreeEvent implements PrivacyDialog.Event {
    // Field names are looked up by the native onClick
    final AbsSplashActivity this$0;
    final Intent val$intent;
    final PrivacyDialog val$dialog;

    static {
        vmppro.init(636);
    }

    SplashPrivacyAgreeEvent(AbsSplashActivity absSplashActivity, Intent intent, PrivacyDialog privacyDialog) {
        this.this$0 = absSplashActivity;
        this.val$intent = intent;
        this.val$dialog = privacyDialog;
    }

    @Override // com.zentelio.miniworld.util.PrivacyDialog.Event
    public void onClick() {
        this.val$dialog.dismiss();
        AbsSplashActivity.accessSetShowPrivacyAgreement(true);
        SimplePreference.putBoolean(AbsSplashActivity.PRIVACY_AGREEMENT_KEY, true, this.this$0);
        AbsSplashActivity.accessHandlePermissions(this.this$0, this.val$intent);
    }
}
