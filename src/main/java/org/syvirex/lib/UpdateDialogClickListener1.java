/*
 * Positive button of the update dialog: a click opens the download-progress dialog, and that
 * dialog starts fetching the APK.
 */
package org.syvirex.lib;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class UpdateDialogClickListener1 implements DialogInterface.OnClickListener {
    final UpdateManagerBase owner;

    static {
        vmppro.init(622);
    }

    UpdateDialogClickListener1(UpdateManagerBase updateManager) {
        this.owner = updateManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        UpdateManagerBase.accessShowDownloadDialog(owner);
    }

}
