/*
 * Decides whether the screen has a notch, chosen by manufacturer. A fixed list of vivo model names
 * answers true at once. Otherwise vivo, OPPO, Huawei and Xiaomi each have their own check, and
 * every other manufacturer gets false. The Huawei, vivo and Xiaomi checks reach vendor or hidden
 * classes by reflection and log and fall back to false when a step fails. OPPO asks the package
 * manager for a system feature.
 */
package org.syvirex.lib;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings({"WeakerAccess", "Convert2Lambda", "unused", "deprecation"})
public class NotchesUtil
{
    private static final String TAG="NotchesUtil";


    private static final String VIVO = "vivo";

    private static final String HUAWEI = "huawei";

    private static final String OPPO = "oppo";

    static final String XIAOMI = "xiaomi";

    // Compared with the uppercased Build.MODEL, either as-is or with "VIVO " put in front.
    private static final String[] sNeedRenderFixModel = {
            "VIVO V1911A","VIVO V1911T", "VIVO X21I", "VIVO Z5X", "VIVO V1919A"
    };

    /**
     * 获取当前手机的ROM
     *
     * @return ROM标识，类似 huawei，xiaomi等
     */
    public static String getManufacture() {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * 获取手机型号
     */
    public static String getModel(){
        // Logs on every call, and isNotchScreen calls it once per list entry.
        Log.i(TAG, "Model name = "+Build.MODEL.toUpperCase());
        return Build.MODEL.toUpperCase();
    }

    /**
     * 检查当前手机是否是刘海屏
     */
    public static boolean isNotchScreen(Context context) {
        boolean hasNotch = false;
        String manufacture = getManufacture();

        Log.d(TAG, "isNotchScreen(): manufacture = " + manufacture);

        // Matches on any manufacturer but only on the exact uppercased model, so "vivo X21i"
        // becomes "VIVO X21I" and matches, while "V1911A" does not.
        for (String modelName:sNeedRenderFixModel){
            if (getModel().equals(modelName)){

                return true;
            }
        }
        if(manufacture.compareToIgnoreCase(VIVO)==0){
            for (String modelName:sNeedRenderFixModel){
                // The added "VIVO " prefix lets a bare model such as "V1911A" match "VIVO V1911A"
                // on vivo devices.
                if (getModel().equals(modelName) || ("VIVO "+getModel()).equals(modelName)){
                    return true;
                }
            }
            // vivo models that are not listed fall back to the FtFeature query.
            hasNotch = hasNotchInVivo(context);
            Log.i(TAG, "hasNotch = "+hasNotch);

        }else if(manufacture.compareToIgnoreCase(OPPO) == 0){
            hasNotch = hasNotchInOppo(context);

        }else  if(manufacture.compareToIgnoreCase(HUAWEI) == 0){
            hasNotch = hasNotchInHuawei(context);

        }else if(manufacture.compareToIgnoreCase(XIAOMI) == 0){
            hasNotch = hasNotchInXiaomi(context);
        }

        // Still false for manufacturers with no check of their own.
        return hasNotch;
    }


    /**
     * 华为刘海屏判断
     */
    public static boolean hasNotchInHuawei(Context context){
        boolean ret = false;
        try{
            ClassLoader cl = context.getClassLoader();
            // On ROMs without this class, loadClass throws and the catch leaves ret false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method  get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // hasNotchInScreen is invoked as a static method, so the receiver argument is ignored.
            ret = (boolean)get.invoke(HwNotchSizeUtil);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * vivo刘海屏判断
     */
    public static boolean hasNotchInVivo(Context context){
        boolean ret = false;
        try{
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean)get.invoke(ftFeature,0x00000020);
        }catch (Exception e){
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * oppo刘海屏判断
     */
    public static boolean hasNotchInOppo(Context context){
        // Needs no reflection, only the OPPO system-feature flag.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 小米刘海屏判断，读取系统属性 ro.miui.notch
     */
    private static boolean hasNotchInXiaomi(Context context) {
        boolean hasNotch = false;
        try {
            // SystemProperties is a hidden platform class, so it is loaded and called by
            // reflection.
            Class<?> mClass = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = mClass.getMethod("getInt",String.class,int.class);
            // Reads ro.miui.notch with a default of 0, and only the value 1 counts as a notch.
            hasNotch = (int) get.invoke(mClass,"ro.miui.notch",0) == 1;
        }catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "hasNotchInXiaomi(): hasNotch = " + hasNotch);

        return hasNotch;
    }
}
