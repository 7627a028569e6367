/*
 * Reports whether any of the given permissions is denied to the context, stopping at the first
 * denied one; an empty list counts as lacking nothing.
 */
package com.zentelio.miniworld.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import shellsuperv.vmppro;

public class PermissionsChecker {
    static {
        vmppro.init(304);
        vmppro.init(303);
    }

    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    private static boolean lacksPermission(Context context, String permission) {
        // Only PERMISSION_DENIED counts as lacking; checkSelfPermission returns either granted or
        // denied.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

}
