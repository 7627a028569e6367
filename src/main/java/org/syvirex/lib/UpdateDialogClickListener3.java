/*
 * Cancel button of the download dialog: it sets the owner's volatile cancelUpdate flag, which the
 * download loop checks after each written chunk.
 */
package org.syvirex.lib;

import android.content.DialogInterface;

import shellsuperv.vmppro;

class UpdateDialogClickListener3 implements DialogInterface.OnClickListener {
    final UpdateManagerBase owner;

    static {
        vmppro.init(623);
    }

    UpdateDialogClickListener3(UpdateManagerBase updateManager){
        this.owner = updateManager;
    }

    public void onClick(DialogInterface dialog, int which) {
        UpdateManagerBase.accessSetCancelUpdate(owner, true);
    }
}
