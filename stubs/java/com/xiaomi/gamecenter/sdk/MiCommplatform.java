// Stand-in for the Xiaomi game-center SDK, written for this project.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Collections;
import java.util.UUID;

/**
 * SDK entry: init, sign-in, pay and exit. Each answers through its listener on the main looper.
 */
public class MiCommplatform {
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_PAY_FAILURE = -18003;
    private static final int CODE_EXIT = 10001;

    private static MiCommplatform sInstance;

    /** Made up at first sign-in and kept, as one device keeps one account. */
    private long mUid;

    public static synchronized MiCommplatform getInstance() {
        if (sInstance == null) {
            sInstance = new MiCommplatform();
        }
        return sInstance;
    }

    /** Answers init finished (empty list, code 0), then the end of the SDK splash. */
    public static void Init(Context context, OnInitProcessListener listener) {
        post(() -> {
            listener.finishInitProcess(Collections.emptyList(), CODE_SUCCESS);
            listener.onMiSplashEnd();
        });
    }

    /** Answers code 0 with the account and a new session id. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (mUid == 0) {
            mUid = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        }
        MiAccountInfo account = new MiAccountInfo(mUid, UUID.randomUUID().toString());
        post(() -> listener.finishLoginProcess(CODE_SUCCESS, account));
    }

    /** Nothing is billed here: always answers -18003, pay not completed. */
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        post(() -> listener.finishPayProcess(CODE_PAY_FAILURE));
    }

    /** Answers 10001, exit the game. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        post(() -> listener.onExit(CODE_EXIT));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
