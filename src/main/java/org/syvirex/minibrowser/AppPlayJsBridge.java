package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.syvirex.lib.AppPlayMetaData;
import org.syvirex.minishare.IMiniShare;
import org.syvirex.minishare.MiniShare;
import org.syvirex.minishare.OnMiniShareCallback;
import org.syvirex.minishare.WebViewShare;
import org.syvirex.platformad.OnBrowserAdCallback;

import shellsuperv.vmppro;

public class AppPlayJsBridge extends JsBridge implements OnMiniShareCallback, OnBrowserAdCallback {
    private IMiniShare iMiniShare;
    /**
     * Static, so these values are shared by every bridge instance, not kept per page.
     */
    private static boolean flag_canShwo = false;
    private static boolean timer_run = false;
    private static long lastRequestAd = 0;
    static {
        vmppro.init(215);
        vmppro.init(214);
        vmppro.init(213);
        vmppro.init(212);
        vmppro.init(211);
        vmppro.init(210);
        vmppro.init(209);
        vmppro.init(208);
        vmppro.init(207);
        vmppro.init(206);
        vmppro.init(205);
    }

    public AppPlayJsBridge(Activity activity) {
        this(activity, false);
    }

    public AppPlayJsBridge(Activity activity, boolean fromGameClient) {
        super(activity);
        // The apiid metadata must be present and numeric; otherwise Integer.parseInt throws
        // NumberFormatException and the bridge is never built.
        int apiid = Integer.parseInt(AppPlayMetaData.GetMetaData(mActivity, "apiid"));
        // Passing this makes the bridge the share callback, so share outcomes arrive in
        // onShareResult.
        this.iMiniShare = new WebViewShare(mActivity, this).setMiniShare(new MiniShare(mActivity, apiid)).setFromGameClient(fromGameClient);
    }

    /**
     * FlagResetThread calls this with false after its delay.
     */
    static native boolean _access$002(boolean value);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        iMiniShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected native void startOnlineShare(String title, String content, String link, String imagePath, String ags, int scene);

    @Override
    public native void onShareResult(String json, boolean isCancel);

    private native boolean reqEnable();

    @Override
    @JavascriptInterface
    public native boolean downloadBitmap(String gameData);

    @Override
    @JavascriptInterface
    public native boolean showAdvertisement(String param);

    /**
     * The deprecated parameter stays because the override must match the inherited signature.
     */
    @Override
    @JavascriptInterface
    public native boolean advertisementCanShow(@Deprecated String param);

    @Override
    @JavascriptInterface
    public native String getNetworkType(@Deprecated String param);

    @JavascriptInterface
    public native String GetUrlAddAuthStr(String url);

    @Override
    public native void PlayAdCallback(int retCode);
}
