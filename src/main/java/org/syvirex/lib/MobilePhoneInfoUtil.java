/*
 * Reports device details — model, Android release, storage and RAM size, screen size and an app's
 * version code — and whether the phone is a HUAWEI foldable. The fold check runs once in the
 * static initializer. It needs the manufacturer to equal HUAWEI ignoring case, and Build.MODEL or
 * Build.DEVICE to match one of the two name lists. The result is cached in isCollapsible, and both
 * fold queries return that cached value. The size getters also store each result they return in a
 * static field.
 */
package org.syvirex.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;

import shellsuperv.vmppro;

/**
 * 手机信息获取
 */
public class MobilePhoneInfoUtil {

    private static final String TAG = "MobilePhoneInfoUtil";
    private static String RamTotal = "";
    private static String SDTotal = "";
    private static int SDTotalRemain = 0;
    private static int width = 0;
    private static int height = 0;


    /**
     * Compared with Build.MODEL, ignoring case.
     */
    private static final String[] HW_COLLAPSIBLE_MODELS = {
            "TAH-AN00",
            "TAH-N29", "TAH-AL00", "TAH-AN00m", "TAH-N29m",
            "RLI-AN00",
            "RLI-N29",
            "RHA-AN00m",
            "RHA-N29m"
    };
    /**
     * Compared with Build.DEVICE, ignoring case, so a foldable is caught even when its model
     * string is not listed.
     */
    private static final String[] HW_COLLAPSIBLE_DEVICES = {
            "HWTAH",
            "HWTAH-C",
            "unknownRLI",
            "unknownRHA"
    };
    private static boolean isCollapsible = false;

    static
    {
        vmppro.init(302);
        vmppro.init(301);
        vmppro.init(300);
        vmppro.init(299);
        vmppro.init(298);
        vmppro.init(297);
        vmppro.init(296);
        vmppro.init(295);
        vmppro.init(294);
        vmppro.init(293);
        vmppro.init(292);

        // Static methods of the class can be called here during class initialisation, and this is
        // simply Build.MODEL.
        final String device_model = MobilePhoneInfoUtil.getDeviceModel();
        final String device_device = Build.DEVICE;

        boolean bIsFound_model = false;
        boolean bIsFound_device = false;

        for (final String name : HW_COLLAPSIBLE_MODELS) {
            if (name.equalsIgnoreCase(device_model)) {
                bIsFound_model = true;
                break;
            }
        }

        for (final String name : HW_COLLAPSIBLE_DEVICES) {
            if (name.equalsIgnoreCase(device_device)) {
                bIsFound_device = true;
                break;
            }
        }

        // A listed model from another manufacturer still gives false, since both conditions must
        // hold.
        isCollapsible = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && (bIsFound_model || bIsFound_device);

        // Logging the model and device when nothing matched shows which values the lists were
        // tested against.
        if (!isCollapsible) {
            Log.d(TAG, "static initializer(): model = " + device_model);
            Log.d(TAG, "static initializer(): device = " + device_device);
        }
    }

    /**
     * 获取手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 获取SD卡容量
     */
    public static String getSDTotalSize(Context context) {
        // getTotalBytes is the full size of the external storage volume in bytes, turned into a
        // readable size string by Formatter.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return SDTotal = Formatter.formatFileSize(context, stat.getTotalBytes());
    }

    /**
     * 获取剩余的SD卡容量
     */
    public static int getSDTotalRemainSize(Context context) {
        // in MB
        return SDTotalRemain = (int) (FileUtils.getExternalStorageFreeSpace() / (1024 * 1024));
    }

    /**
     * 获取手机内存容量
     */
    public static String getRamTotalSize(Context context) {
        // getMemoryInfo fills this object, and totalMem is the device's total RAM in bytes.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return RamTotal = Formatter.formatFileSize(context, info.totalMem);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getWindowWidth(Context context) {
        return width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getWindowHeigh(Context context) {
        return height = context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取包名的版本号
     *
     * @param context 上下文context
     * @param pkName  包名
     */
    public static int getPackageInfo(Context context, final String pkName) {
        try {
            // Returns 0 when no package has that name.
            return context.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 判断是否是折叠屏手机
     */
    private static boolean isHwFoldableDevice(final Context context) {
        // The context is not consulted, and the answer is the value cached at class load.
        return isCollapsible;
    }

    /**
     * 是否是折叠屏手机。
     */
    public static boolean isCollapsableDevice() {
        return isCollapsible;
    }
}
