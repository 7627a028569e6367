/*
 * Retry button of the resource-server failure dialog: a click restarts the whole game through
 * GameBaseActivity.GameRestart.
 */
package org.syvirex.lib;

import android.content.DialogInterface;

import shellsuperv.vmppro;

/**
 * 点击对话框事件
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final GameBaseActivity activity;

    static {
        vmppro.init(316);
    }

    RetryClickListener(GameBaseActivity inActivity) {
        this.activity = inActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameBaseActivity.GameRestart();
    }
}
