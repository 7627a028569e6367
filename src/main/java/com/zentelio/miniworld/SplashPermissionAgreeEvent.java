package com.zentelio.miniworld;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zentelio.miniworld.util.PermissionDialog;

import shellsuperv.vmppro;

/**
 * Permission dialog click handler. It keeps the activity and the dialog, and both are read by the
 * native onClick.
 */
class SplashPermissionAgreeEvent implements PermissionDialog.Event {
    // Field names are looked up by the native onClick
    final AbsSplashActivity this$0;
    final PermissionDialog val$permissionDialog;
    /** AbsSplashActivity's request code for the settings screen. */
    private static final int DIALOG_REQUEST_CODE = 456;

    static {
        vmppro.init(667);
    }

    SplashPermissionAgreeEvent(AbsSplashActivity absSplashActivity, PermissionDialog permissionDialog) {
        this.this$0 = absSplashActivity;
        this.val$permissionDialog = permissionDialog;
    }

    @Override // com.zentelio.miniworld.util.PermissionDialog.Event
    public void onClick() {
        this.val$permissionDialog.dismiss();
        AbsSplashActivity.accessSetShowDialog(this.this$0, false);
        // Back from the settings screen, onActivityResult checks the permission again.
        this.this$0.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.this$0.getPackageName(), null)), DIALOG_REQUEST_CODE);
    }
}
