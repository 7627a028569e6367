package org.syvirex.lib;

import android.content.Context;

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
    protected native int getApiId();

    @Override
    native void onShowUpdateFrame(String oldVersion, int newVersionCode, int fileSize, int forceupdate);
}
