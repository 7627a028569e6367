package com.zentelio.miniworld.permissions;

import android.content.Context;

import shellsuperv.vmppro;

public class PermissionsChecker {
    static {
        // Both calls run once at class load, before either static check executes.
        vmppro.init(304);
        vmppro.init(303);
    }

    public native static boolean lacksPermissions(Context context, String... permissions);

    private native static boolean lacksPermission(Context context, String permission);

}
