/*
 * Listens for signal-strength changes and reports a level through PhoneStateCallback: 3 strong, 2
 * fair, 1 weak or unknown. init must run before register, since register and the listener use the
 * context, TelephonyManager and callback it stores. register starts updates and unRegister stops
 * them. Each update reports 1 on a slow network type, and on a fast type it reads the dBm by
 * reflection and maps it to a level.
 */
package org.syvirex.lib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyPhoneStateListener extends PhoneStateListener {
    private Context context;
    private TelephonyManager tm;
    private PhoneStateCallback callback;

    /**
     * Stores the references used by the other methods, and a device without telephony leaves tm
     * null.
     */
    public void init(final Context context, final PhoneStateCallback callback) {
        this.context = context;
        this.callback = callback;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * With no TelephonyManager it reports 1 at once and never listens.
     */
    public void register() {
        if (tm == null) {
            callback.onGetMobileInfoResult(1);
        } else {
            // From here each signal change calls onSignalStrengthsChanged, and so reaches the
            // callback again.
            tm.listen(this, LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Does nothing when tm is null, stopping updates only if register started them.
     */
    public void unRegister() {
        if (tm != null) {
            tm.listen(this, LISTEN_NONE);
        }
    }

    @SuppressLint("PrivateApi")
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);

        // A missing reading counts as weak.
        if (signalStrength == null) {
            callback.onGetMobileInfoResult(1);
            return;
        }

        isFastMobileNetwork(context);
        // Only fast network types go on to measure dBm.
        if (isFastMobileNetwork(context)) {

                try {
                    Class classz = signalStrength.getClass();
                    // The lookup and call go through reflection, and any failure in either reports
                    // 1 through the catch blocks below.
                    Method method = classz.getMethod("getDbm");
                    int dBm = (Integer) method.invoke(signalStrength);
                    // For example, -85 gives 3, -95 and -100 give 2, and -101 or any positive
                    // value gives 1.
                    if(dBm >= -90 && dBm <= 0)
                    {
                        callback.onGetMobileInfoResult(3);
                    }else if(dBm < -90 && dBm >= -100){
                        callback.onGetMobileInfoResult(2);
                    }else{
                        callback.onGetMobileInfoResult(1);
                    }

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    callback.onGetMobileInfoResult(1);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    callback.onGetMobileInfoResult(1);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    callback.onGetMobileInfoResult(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onGetMobileInfoResult(1);
                }
        } else {
            signalStrength.getGsmSignalStrength();
            // A slow network reports 1 whatever its signal.
            callback.onGetMobileInfoResult(1);
        }
    }


    /**
     * 判断当前移动网络是否为较快的网络类型
     */
    private boolean isFastMobileNetwork(Context context) {
        // Fetches its own TelephonyManager rather than using tm, so it works from the context
        // alone.
        TelephonyManager telephonyManager = (TelephonyManager) context.
                getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            return false;
        }
        // 1xRTT, CDMA, EDGE, GPRS, IDEN and UNKNOWN are slow. EVDO, EHRPD, the HSPA family, UMTS
        // and LTE are fast. Any constant not listed falls to default and counts as slow.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }
}
