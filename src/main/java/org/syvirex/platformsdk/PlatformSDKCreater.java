/*
 * Builds the PlatformSDK object the game uses.
 */
package org.syvirex.platformsdk;

import android.app.Activity;

import shellsuperv.vmppro;

public class PlatformSDKCreater
{

    public static String sSDK_NAME_360 = "360";
    public static String sSDK_NAME_91 = "91";
    public static String sSDK_NAME_UNKNOWN = "unknown";
    public static String sSDK_CurrentName = "";

    // binds this class's native methods
    static {
        vmppro.init(1);
        vmppro.init(0);
    }

    /**
     * sdkName is ignored, so every call returns a new MobileSDK whatever sSDK_CurrentName holds.
     */
    private static PlatformSDK _Create(Activity aty, String sdkName) {
        return new MobileSDK(aty);
    }

    public static PlatformSDK Create(Activity aty) {
        return _Create(aty, sSDK_CurrentName);
    }
}
