/*
 * Makes the policy name in the privacy dialog's message clickable. A tap opens
 * PrivacyContractActivity through its show method, using the owning dialog's context.
 */
package com.zentelio.miniworld.util;

import android.support.annotation.NonNull;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zentelio.miniworld.PrivacyContractActivity;

import shellsuperv.vmppro;

class PrivacyPolicySpan extends ClickableSpan {
    final PrivacyDialog this$0;

    // Registers the native implementation of onClick.
    static {
        vmppro.init(226);
    }

    PrivacyPolicySpan(PrivacyDialog privacyDialog) {
        this$0 = privacyDialog;
    }

    @Override
    public void onClick(@NonNull View view) {
        PrivacyContractActivity.show(this$0.getContext());
    }
}
