package org.syvirex.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import shellsuperv.vmppro;

public class UpdateManager extends UpdateManagerBase {
    static {
        // These run when the class loads, before native getApiId or onShowUpdateFrame can be
        // called.
        vmppro.init(590);
        vmppro.init(589);
    }

    public UpdateManager(Context context) {
		super(context);
	}

    @Override
    protected int getApiId() {
        return Integer.parseInt(AppPlayMetaData.GetMetaData(mContext, "apiid"));
    }

    @Override
    void onShowUpdateFrame(String oldVersion, int newVersionCode, int fileSize, int forceupdate) {
        // CheckUpdateTask passes the text and then the kind: 1 update, 2 notice, 3 Params, 4 brief.
        if (newVersionCode == 1) {
            StartUpdateaa();
        } else if (newVersionCode == 3) {
            if (CommonNatives.sHasLoadedSoFiles) {
                CommonNatives.OnSetGameData(oldVersion, newVersionCode);
            }
        } else {
            accessHandler(this).post(() -> {
                if (newVersionCode == 2) {
                    new AlertDialog.Builder(mContext).setMessage(oldVersion).setPositiveButton(android.R.string.ok, null).show();
                } else {
                    Toast.makeText(mContext, oldVersion, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
