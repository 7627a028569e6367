/*
 * Extends the JavaScript bridge with sharing, image download, ad and network queries for pages in
 * the game's browser. Share requests go to a WebViewShare wrapped around a MiniShare for the app's
 * apiid. Share results and ad results go back to the page through callJsMethod on the browser that
 * the bridge is attached to. Ad requests pass through a gate of about two seconds held in static
 * fields, so the gate is shared by every bridge instance: reqEnable closes it and a
 * FlagResetThread opens it again.
 */
package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.syvirex.lib.AppPlayMetaData;
import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.GameBaseActivity;
import org.syvirex.lib.NetworkChangedReceiver;
import org.syvirex.minishare.AbsMiniShare;
import org.syvirex.minishare.IMiniShare;
import org.syvirex.minishare.MiniShare;
import org.syvirex.minishare.OnMiniShareCallback;
import org.syvirex.minishare.WebViewShare;
import org.syvirex.platformad.BaseAdConfig;
import org.syvirex.platformad.OnBrowserAdCallback;

import shellsuperv.vmppro;

public class AppPlayJsBridge extends JsBridge implements OnMiniShareCallback, OnBrowserAdCallback {
    private IMiniShare iMiniShare;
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
        // apiid is read from the app metadata and must be an integer string. A missing or
        // non-numeric value makes parseInt throw, and the bridge is not created.
        int apiid = Integer.parseInt(AppPlayMetaData.GetMetaData(mActivity, "apiid"));
        this.iMiniShare = new WebViewShare(mActivity, this).setMiniShare(new MiniShare(mActivity, apiid)).setFromGameClient(fromGameClient);
    }

    /**
     * Package-level setter that FlagResetThread uses to open the ad gate again; it returns the
     * value just stored.
     */
    static boolean accessSetTimerRun(boolean value) {
        return timer_run = value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed on unfiltered; this method does not check the request
        // code.
        iMiniShare.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startOnlineShare(String title, String content, String link, String imagePath, String platform, int shareType) {
        // The argument order differs from this method's own: platform and image path come first,
        // then link, title and content.
        iMiniShare.StartOnlineShare(platform, imagePath, link, title, content, shareType);
    }

    @Override
    public void onShareResult(String json, boolean isCancel) {
        // The JSON arrives as a quoted string and isCancel as a JavaScript boolean. For example,
        // json {"a":1} with no cancel becomes onShareResult("{\"a\":1}",false).
        iBrowser.callJsMethod("onShareResult", json, isCancel);
    }

    /**
     * The first call returns true and closes the gate; calls within the next two seconds or so
     * return false. For example, calls at 0 s and 1 s give true then false, and a call at 2.5 s
     * gives true again.
     */
    private boolean reqEnable() {
        // one ad request at a time: FlagResetThread opens the way again after 2 s
        if (timer_run) {
            return false;
        }
        timer_run = true;
        new FlagResetThread(this).start();
        return true;
    }

    @Override
    @JavascriptInterface
    public boolean downloadBitmap(String paramsJson) {
        try {
            JSONObject json = new JSONObject(paramsJson);
            String url = json.getString(DOWNLOAD_IMAGE_URL);
            // With no target path, the file goes to external storage under
            // DEFAULT_DOWNLOAD_SUBPATH, named after the URL. If the JSON has no URL, getString
            // throws JSONException and the method returns false.
            String targetPath = json.optString(DOWNLOAD_TARGET_PATH, Environment.getExternalStorageDirectory().getPath() + DEFAULT_DOWNLOAD_SUBPATH + AbsMiniShare.getFilenameFromUrl(url));
            // Success is judged only by a non-null result from downloadFileForResult.
            return AbsMiniShare.downloadFileForResult(url, targetPath) != null;
        } catch (JSONException e) {
            Log.e("Browser AppPlayJsBridge", "downloadBitmap(): " + paramsJson, e);
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public boolean showAdvertisement(String param) {
        // Because of the &&, a closed gate returns false without asking the SDK. A call that
        // passes the gate still closes it, even when the SDK request then fails.
        return reqEnable() && GameBaseActivity.sBaseActivity.ReqSdkAdBrower(BaseAdConfig.WEBVIEW_AD, this) == BaseAdConfig.REQ_SUCCESS;
    }

    @Override
    @JavascriptInterface
    public boolean advertisementCanShow(@Deprecated String param) {
        // The parameter is ignored; the answer depends only on the server's flag for WEBVIEW_AD.
        return CommonNatives.GetServerCanshowAD(BaseAdConfig.WEBVIEW_AD);
    }

    @Override
    @JavascriptInterface
    public String getNetworkType(@Deprecated String param) {
        // The parameter is ignored; the current network type is turned into its label form.
        return NetworkChangedReceiver.getNetworkLabel(NetworkChangedReceiver.getNetworkType(mActivity));
    }

    @JavascriptInterface
    public String GetUrlAddAuthStr(String url) {
        // No separator is added here; whatever getUrlAuth returns is appended to the URL as it is.
        return url + CommonNatives.getUrlAuth();
    }

    @Override
    public void PlayAdCallback(int retCode) {
        // retCode reaches the page as a bare number, for example PlayAdCallback(0).
        iBrowser.callJsMethod("PlayAdCallback", retCode);
    }
}
