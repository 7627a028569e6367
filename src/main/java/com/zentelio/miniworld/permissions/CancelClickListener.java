/*
 * Handles the dialog's negative button by finishing the permission activity without setting a
 * result, so the caller sees RESULT_CANCELED.
 */
package com.zentelio.miniworld.permissions;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class CancelClickListener implements DialogInterface.OnClickListener {
    static {
        vmppro.init(186);
    }
    final PermissionsActivity permissionsActivity;
    CancelClickListener(PermissionsActivity activity){
        this.permissionsActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        permissionsActivity.finish();
    }
}
