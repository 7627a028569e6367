/*
 * Declares the native callbacks through which Java code reports login, payment and other
 * third-party SDK results to the game's native library. The Catch wrappers call a native method
 * only once CommonNatives says the libraries are loaded.
 */
package org.syvirex.platformsdk;

import org.syvirex.lib.CommonNatives;

import shellsuperv.vmppro;

public class TPSDKNatives
{
    // binds this class's native methods
    static {
        vmppro.init(43);
        vmppro.init(42);
    }

    public native static void SetTpLoginAccount(String tpName, String extInfo);

    public native static void GetFaceBookInfo(String token, String playerId);
    /**
     * errorCode and errorMsg are passed as GetFaceBookInfo's token and playerId, and any Throwable
     * from the native call is swallowed.
     */
    public static void GetFaceBookInfoCatch(String errorCode, String errorMsg) {
        if (CommonNatives.sHasLoadedSoFiles) {
            try {
                GetFaceBookInfo(errorCode, errorMsg);
            } catch (Throwable ignored) {
            }
        }
    }

    public native static void QQUserInfoResult(String userInfo);
    public native static void QQShareResult(int ret);

    public native static void SdkRealNameCallback(int result);

    //定义callback
    public native static void OnPayResult(int ret, String msg, String tradeNo);

    public native static void OnLoginResult(int ret, String msg, String extInfo, String userID);

    public native static void BindOpenId(String userID);

    //定义为静态方法，直接返回value的方式
    public native static String GetPayExtendParams(int tag);

    /**
     * PayListener reports through this method. The result is dropped, rather than thrown, if the
     * libraries are not loaded or the native call fails.
     */
    public static void OnPayResultCatch(int ret, String msg, String tradeNo) {
        if (CommonNatives.sHasLoadedSoFiles) {
            try {
                OnPayResult(ret, msg, tradeNo);
            } catch (Throwable ignored) {
            }
        }
    }

}
