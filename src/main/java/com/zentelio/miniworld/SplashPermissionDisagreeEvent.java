/*
 * Handles the refusal button of the storage permission dialog. It dismisses the dialog, clears the
 * activity's dialog flag, and finishes the splash activity, so the next screen is never opened
 * from it.
 */
package com.zentelio.miniworld;

import com.zentelio.miniworld.util.PermissionDialog;

import shellsuperv.vmppro;

class SplashPermissionDisagreeEvent implements PermissionDialog.Event {
    // Field names are looked up by the native onClick
    final AbsSplashActivity this$0;
    final PermissionDialog val$permissionDialog;

    static {
        vmppro.init(666);
    }

    SplashPermissionDisagreeEvent(AbsSplashActivity absSplashActivity, PermissionDialog permissionDialog) {
        this.this$0 = absSplashActivity;
        this.val$permissionDialog = permissionDialog;
    }

    @Override // com.zentelio.miniworld.util.PermissionDialog.Event
    public void onClick() {
        this.val$permissionDialog.dismiss();
        AbsSplashActivity.accessSetShowDialog(this.this$0, false);
        this.this$0.finish();
    }
}
