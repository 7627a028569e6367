package com.zentelio.miniworld.permissions;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class SecondDialogClickListener implements DialogInterface.OnClickListener {
    static {
        // Runs once when the class is initialized, before any listener instance exists.
        vmppro.init(186);
    }
    final PermissionsActivity permissionsActivity;
    SecondDialogClickListener(PermissionsActivity activity){
        this.permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.finish();
    }
}
