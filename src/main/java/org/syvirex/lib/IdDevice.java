package org.syvirex.lib;

import android.content.Context;

import java.io.File;

import shellsuperv.vmppro;

/**
 * app id和设备 id帮助类
 */
@SuppressWarnings("WeakerAccess")
public class IdDevice {
    private static final String TAG;
    /**
     * Both start as empty strings rather than null.
     */
    private static String oaid = "";
    private static String uniqueId = "";

    /**
     * 统一保存设备id的中间文件夹
     */
    private static final String CACHE_IMAGE_DIR = "mini/cache/devices";

    /**
     * 存放设备 id的文件名
     */
    private final static String DEVICES_FILE_NAME = ".sys_device";

    /**
     * 内部存储
     */
    private final static String INTERNAL_DEVICE_ID_CACHE_DIR = "mini/cache/devices";

    /**
     * 公有的外部存储
     */
    private final static String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "DCIM/mini/cache/devices";

    /**
     * 私有的外部存储
     */
    private final static String EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR = "mini/cache/devices";

    static {
        // These init calls run in the static initializer, so they finish before any native method
        // below can be called; TAG is assigned only after all of them.
        vmppro.init(175);
        vmppro.init(174);
        vmppro.init(173);
        vmppro.init(172);
        vmppro.init(171);
        vmppro.init(170);
        vmppro.init(169);
        vmppro.init(168);
        vmppro.init(167);
        vmppro.init(166);
        vmppro.init(165);
        vmppro.init(164);
        vmppro.init(163);
        vmppro.init(162);
        vmppro.init(161);
        vmppro.init(160);
        vmppro.init(159);
        vmppro.init(158);
        vmppro.init(157);
        vmppro.init(156);
        vmppro.init(155);
        TAG = "MR-" + IdDevice.class.getSimpleName();
    }


    /**
     * The two getMD5 overloads differ only in the type of the second argument, so the argument's
     * type picks which one runs.
     */
    public static final native String getMD5(String val, String val2);

    public static native String getMD5(String val, boolean z);

    private static native Object getDevicesDir(Context context);

    private static native String getAndroidID(Context context);

    private static native String getIMIEStatus(Context context);

    private static native boolean writeDeviceIdToFile(String str, File file);

    public static native String bytesToHex(byte[] bArr, boolean z);

    public static native String getPsuedoUniqueID();

    public static native String getSerialNumber();

    public static native String getDevUUID(Context context);

    public static native String getDeviceId(Context context);

    public static native String getSystemDevice();

    public static native String readDeviceID(Context context);

    public static native void saveDeviceID(String data, Context context);

    public static native String getDeviceManufacturer();

    public static native String getDeviceName();

    public static native String getDeviceBrand();

    public static native String getDeviceBoand();

    public static native void setOaid(Context ctx,String oaid);

}
