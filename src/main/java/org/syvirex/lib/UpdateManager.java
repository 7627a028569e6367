/*
 * Supplies UpdateManagerBase with the API id from app metadata and routes update messages by type:
 * start the update, pass game data to native code, or show the text in a dialog or a toast.
 */
package org.syvirex.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import shellsuperv.vmppro;

public class UpdateManager extends UpdateManagerBase {
    static {
        vmppro.init(590);
        vmppro.init(589);
    }

    public UpdateManager(Context context) {
		super(context);
	}

    @Override
    protected int getApiId() {
        // A missing or non-numeric "apiid" value makes parseInt throw NumberFormatException.
        return Integer.parseInt(AppPlayMetaData.GetMetaData(mContext, "apiid"));
    }

    @Override
    void onShowUpdateFrame(String strUpdate, int type, int versionCode, int isForceUpdate) {
        // CheckUpdateTask passes the text and then the kind: 1 update, 2 notice, 3 Params, 4 brief.
        if (type == 1) {
            StartUpdateaa();
        } else if (type == 3) {
            // Game data is forwarded only after CommonNatives reports its native libraries loaded,
            // and is dropped otherwise.
            if (CommonNatives.sHasLoadedSoFiles) {
                CommonNatives.OnSetGameData(strUpdate, type);
            }
        } else {
            // The dialog and toast are built inside a task posted to the handler that
            // accessHandler returns. Type 2 shows a dialog, and any other type here, 4 included,
            // shows a toast.
            accessHandler(this).post(() -> {
                if (type == 2) {
                    new AlertDialog.Builder(mContext).setMessage(strUpdate).setPositiveButton(android.R.string.ok, null).show();
                } else {
                    Toast.makeText(mContext, strUpdate, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
