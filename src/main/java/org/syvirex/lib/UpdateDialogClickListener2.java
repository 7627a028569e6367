/*
 * Negative "later" button, added only when the update is not forced; it just dismisses the dialog,
 * and nothing is downloaded.
 */
package org.syvirex.lib;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class UpdateDialogClickListener2 implements DialogInterface.OnClickListener {
    final UpdateManagerBase owner;

    static {
        vmppro.init(620);
    }

    UpdateDialogClickListener2(UpdateManagerBase updateManager){
        this.owner = updateManager;

    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
