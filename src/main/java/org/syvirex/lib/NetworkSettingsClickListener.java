/*
 * Opens the system wireless settings screen through the stored activity when a dialog button is
 * clicked.
 */
package org.syvirex.lib;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import shellsuperv.vmppro;

/**
 * 点击对话框事件
 */
class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity that shows this dialog; click handling itself is native.
     */
    final GameBaseActivity activity;

    static {
        vmppro.init(306);
    }

    NetworkSettingsClickListener(GameBaseActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Started with startActivity, not for a result, so the activity gets no callback when the
        // user comes back from settings.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
