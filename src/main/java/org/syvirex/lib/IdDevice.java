/*
 * Builds a device identifier and keeps it in files. getDevUUID joins the Android ID, the IMEI, a
 * UUID made from Build fields and the serial, and the stored oaid, then MD5-hashes the result into
 * lowercase hex. getDeviceId first asks readDeviceID for a saved copy, looking under one hidden
 * file name in three directories in a fixed order. Only when no copy has a non-empty first line
 * does it compute a new id and have saveDeviceID write it to all three places. The static oaid and
 * uniqueId fields are shared by every caller, and an oaid set with setOaid only affects ids
 * computed after that call.
 */
package org.syvirex.lib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.UUID;

import shellsuperv.vmppro;

/**
 * app id和设备 id帮助类
 */
@SuppressWarnings("WeakerAccess")
public class IdDevice {
    /**
     * Assigned at the end of the static block, so it is "MR-IdDevice" once class initialisation
     * finishes.
     */
    private static final String TAG;
    /**
     * Appended as-is to the hash input, so an id made before setOaid is called simply lacks it.
     */
    private static String oaid = "";
    /**
     * Overwritten on every getDeviceId call and by saveDeviceID, and holds the most recent id read
     * or saved.
     */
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
     * Encodes the text with the named charset, takes its MD5 digest and hex-encodes it in
     * lowercase. Any failure, including an unknown charset or a null text, is logged and gives "".
     */
    public static final String getMD5(String text, String charsetName) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes(charsetName)), false);
        } catch (Exception e) {
            // an unknown charset name
            Log.e(TAG, "getMD5(): ", e);
            return "";
        }
    }

    /**
     * A failed hash stays "" after uppercasing, so callers can't tell an empty result from a case
     * choice.
     */
    public static String getMD5(String text, boolean upperCase) {
        String md5 = getMD5(text, "UTF-8");
        return upperCase ? md5.toUpperCase() : md5;
    }

    /**
     * readDeviceID trusts the order of this array: a copy in internal storage wins over the two
     * external ones.
     */
    private static File[] getDevicesDir(Context context) {
        // the copies of the id: internal storage, the app's external storage, the shared storage
        return new File[] {new File(context.getFilesDir(), INTERNAL_DEVICE_ID_CACHE_DIR),
                new File(context.getExternalFilesDir(null), EXTERNAL_PRIVATE_DEVICE_ID_CACHE_DIR),
                new File(Environment.getExternalStorageDirectory(), EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR)};
    }

    private static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // from Android 10 only system apps may read the IMEI
            return "";
        }
    }

    /**
     * mkdirs' result is ignored. If the directory can't be made, FileWriter throws, and that is
     * logged and reported as false. The file is overwritten with the id and no newline, so
     * readLine returns the whole id.
     */
    private static boolean writeDeviceIdToFile(String deviceId, File file) {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(deviceId);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeDeviceIdToFile(): ", e);
            return false;
        }
    }

    /**
     * Each byte becomes exactly two hex digits because %x formats a negative byte as its unsigned
     * value, so -1 gives "ff" and a 16-byte MD5 gives 32 characters.
     */
    public static String bytesToHex(byte[] bytes, boolean upperCase) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format(upperCase ? "%02X" : "%02x", b));
        }
        return hex.toString();
    }

    public static String getPsuedoUniqueID() {
        // The int hash of the joined Build fields is sign-extended into the UUID's high 64 bits,
        // and the serial's hash fills the low 64. The same hardware strings therefore always give
        // the same 36-character UUID.
        return new UUID((Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT).hashCode(),
                getSerialNumber().hashCode()).toString();
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getDevUUID(Context context) {
        // A null Android ID or IMEI becomes the text "null" in this concatenation rather than
        // failing.
        return getMD5(getAndroidID(context) + getImei(context) + getPsuedoUniqueID() + oaid, false);
    }

    public static String getDeviceId(Context context) {
        // Read each time, so every call gives the id saved; a new one is made and saved only when none is.
        uniqueId = readDeviceID(context);
        if (TextUtils.isEmpty(uniqueId)) {
            // saveDeviceID sets uniqueId before writing, so the new id is returned even if every
            // file write fails.
            saveDeviceID(getDevUUID(context), context);
        }
        return uniqueId;
    }

    public static String getSystemDevice() {
        return Build.DEVICE;
    }

    /**
     * A missing file throws FileNotFoundException, which is an IOException, so that directory is
     * skipped. The first non-empty first line is returned, and later copies are neither compared
     * with it nor repaired.
     */
    public static String readDeviceID(Context context) {
        for (File dir : getDevicesDir(context)) {
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(dir, DEVICES_FILE_NAME)))) {
                String id = reader.readLine();
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (IOException ignored) {
                // no copy here
            }
        }
        return "";
    }

    public static void saveDeviceID(String data, Context context) {
        // Set before writing, so the in-memory id matches data whatever the writes return, and
        // write failures are not reported to the caller.
        uniqueId = data;
        for (File dir : getDevicesDir(context)) {
            writeDeviceIdToFile(data, new File(dir, DEVICES_FILE_NAME));
        }
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBoand() {
        return Build.BOARD;
    }

    public static void setOaid(Context ctx,String oaid) {
        // Only later calls to getDevUUID see this value, and ids already saved are not recomputed.
        IdDevice.oaid = oaid;
    }

}
