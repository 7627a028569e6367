/*
 * Handles the dialog's positive button by opening the app's system settings page through the
 * activity's static accessor; coming back from there re-arms the permission check.
 */
package com.zentelio.miniworld.permissions;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class GoToSettingsClickListener implements DialogInterface.OnClickListener {
    static {
        vmppro.init(187);
    }
    final PermissionsActivity permissionsActivity;

    GoToSettingsClickListener(PermissionsActivity activity){
        this.permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionsActivity.accessGoToAppSetting(permissionsActivity);
    }
}
