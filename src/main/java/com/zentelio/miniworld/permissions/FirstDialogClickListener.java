package com.zentelio.miniworld.permissions;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class FirstDialogClickListener implements DialogInterface.OnClickListener {
    static {
        // Runs once when the class is initialized, before any listener instance exists.
        vmppro.init(187);
    }
    final PermissionsActivity permissionsActivity;

    FirstDialogClickListener(PermissionsActivity activity){
        this.permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsActivity.accessGoToAppSetting(permissionsActivity);
    }
}
