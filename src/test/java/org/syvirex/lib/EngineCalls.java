/*
 * Robolectric shadows that replace native engine entry points of TPSDKNatives, CommonNatives and
 * AppPlayGLView. Each shadow appends one short text line to the shared calls list, so a test can
 * assert what reached the engine and in what order. Tests select the shadows with @Config and
 * clear the list themselves.
 */
package org.syvirex.lib;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.syvirex.platformad.BaseAdConfig;
import org.syvirex.platformsdk.TPSDKNatives;

/** Shadows that record the engine calls of the SDK, ad and game code, in call order. */
public final class EngineCalls {
    /**
     * A plain static list shared by every test that uses these shadows, so each test clears it
     * before use.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implements(TPSDKNatives.class)
    public static class Sdk {
        @Implementation
        protected static void OnLoginResult(int ret, String msg, String extInfo, String userID) {
            // msg is dropped. GameSdkTest matches the line as "login ret extInfo userID".
            calls.add("login " + ret + " " + extInfo + " " + userID);
        }

        @Implementation
        protected static void OnPayResult(int ret, String msg, String tradeNo) {
            calls.add("pay " + ret + " " + tradeNo);
        }
    }

    @Implements(CommonNatives.class)
    public static class Common {
        @Implementation
        protected static void OnWatchAD(int adType) {
            calls.add("watch " + adType);
        }

        @Implementation
        protected static int ReqSdkAdBrowser(int adType) {
            calls.add("request " + adType);
            // Always reports success, so ad code that calls this goes on to wait for the engine's
            // play callback.
            return BaseAdConfig.REQ_SUCCESS;
        }
    }

    @Implements(AppPlayGLView.class)
    public static class GLView extends ShadowGLSurfaceView {
        @Implementation
        protected static boolean nativeOnActivityResult(int requestCode, int resultCode, Intent data) {
            // data must be non-null here, since getDataString is called on it.
            calls.add("result " + requestCode + " " + resultCode + " " + data.getDataString());
            return true;
        }
    }
}
