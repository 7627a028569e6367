/*
 * Exposes @JavascriptInterface methods that a page in a WebView calls to drive the hosting
 * browser: bar and share-button visibility, reload and stop, rewards, map, room and theme screens,
 * and launching two other apps. Most calls go to the IBrowser given through setIBrowser, so it
 * must be set before the page calls any of them. The ad, image-saving and share entry points
 * return false or null, or do nothing, here and are meant to be overridden by subclasses. JSON
 * arguments are parsed with org.json; a parse failure is logged under TAG and the call ends
 * without effect.
 */
package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import shellsuperv.vmppro;

@SuppressWarnings({ "unused", "deprecation" })
public class JsBridge {
    private static final String TAG = "Browser JsBridge";
    // Substrings checked by isDownloadUrlValid. A match anywhere in the URL is enough, so every
    // URL containing "http" passes, and "https" can never be the entry that decides.
    private static final String[] ARRAY_DOWNLOAD_URL_KEY_WORDS;
    // Keys read from the share JSON in startWebViewShare. SHARE_TYPE's value is read as an int and
    // becomes 0 when it is absent.
    protected static final String SHARE_CONTENT = "content";
    protected static final String SHARE_TITLE = "title";
    protected static final String SHARE_URL = "url";
    protected static final String SHARE_IMAGE_URL = "imgUrl";
    protected static final String DOWNLOAD_IMAGE_URL = "url";
    protected static final String DOWNLOAD_TARGET_PATH = "targetPath";
    protected static final String SHARE_PLATFORM = "platform";
    protected static final String SHARE_TYPE = "mShareType";
    protected static final String BAR = "bar";
    // Key for the owid string in the JSON that OpenRoomsByOwidAndUins receives.
    protected static final String FROMOWID = "fromowid";
    protected static final String DEFAULT_DOWNLOAD_SUBPATH = "/DCIM/camera/";
    /**
     * Packages of the apps openMiniBox and openQutoutiao start. The code names no package for the
     * box, so that one is a placeholder to fill in, like AdConfig.MimoAdAppId.
     */
    static final String MINIBOX_PACKAGE = "YOUR_MINIBOX_PACKAGE";
    static final String QUTOUTIAO_PACKAGE = "com.jifen.qukan";
    protected Activity mActivity;
    // JSON last stored by saveSharedData. It is null until the page stores one, and from then on
    // it replaces what the browser's share button would send.
    private JSONObject jsonShareParams;
    // Receiver of most bridge calls. It is null until setIBrowser runs, so the page must not call
    // those methods before then.
    protected IBrowser iBrowser;

    static {
        vmppro.init(136);
        vmppro.init(135);
        vmppro.init(134);
        vmppro.init(133);
        vmppro.init(132);
        vmppro.init(131);
        vmppro.init(130);
        vmppro.init(129);
        vmppro.init(128);
        vmppro.init(127);
        vmppro.init(126);
        vmppro.init(125);
        vmppro.init(124);
        vmppro.init(123);
        vmppro.init(122);
        vmppro.init(121);
        vmppro.init(120);
        vmppro.init(119);
        vmppro.init(118);
        vmppro.init(117);
        vmppro.init(116);
        vmppro.init(115);
        vmppro.init(114);
        vmppro.init(113);
        vmppro.init(112);
        vmppro.init(111);
        vmppro.init(110);
        vmppro.init(109);
        ARRAY_DOWNLOAD_URL_KEY_WORDS = new String[] { "http", "https", "miniw", "mini1", "miniworldgame.com", "miniworldbox.com", "miniworldstudio.com" };
    }

    // Starts with no saved share data. The Activity is used to post work to the UI thread, to look
    // up packages and to launch apps.
    protected JsBridge(final Activity mActivity) {
        this.jsonShareParams = null;
        this.mActivity = mActivity;
    }

    // Returns this so the call can be chained onto construction.
    public JsBridge setIBrowser(final IBrowser iBrowser) {
        this.iBrowser = iBrowser;
        return this;
    }

    // The string argument is ignored here and in the other methods whose parameter is marked
    // @Deprecated, so the page may pass anything.
    @JavascriptInterface
    public void showShareBtn(@Deprecated final String param) {
        iBrowser.setShareBtnVisibility(true);
    }

    @JavascriptInterface
    public void hideShareBtn(@Deprecated final String param) {
        iBrowser.setShareBtnVisibility(false);
    }

    // JavaScript-interface calls arrive on a thread other than the UI thread, so reload and stop
    // are posted to it with runOnUiThread.
    @JavascriptInterface
    public void reload(@Deprecated final String param) {
        mActivity.runOnUiThread(new BrowserReloadTask(this));
    }

    @JavascriptInterface
    public void stop(@Deprecated final String param) {
        mActivity.runOnUiThread(new BrowserStopTask(this));
    }

    // Always answers true to the page, whether or not the bars were already showing.
    @JavascriptInterface
    public boolean showBar(@Deprecated final String param) {
        iBrowser.showTopBar();
        iBrowser.showBottomBar();
        return true;
    }

    @JavascriptInterface
    public boolean hideBar(@Deprecated final String param) {
        iBrowser.hideTopBar();
        iBrowser.hideBottomBar();
        return true;
    }

    @JavascriptInterface
    public boolean downloadBitmap(final String paramsJson) {
        // the plain bridge saves no images; AppPlayJsBridge does
        return false;
    }

    @JavascriptInterface
    public boolean advertisementCanShow(@Deprecated final String param) {
        // the plain bridge has no ads; AppPlayJsBridge has
        return false;
    }

    @JavascriptInterface
    public boolean showAdvertisement(@Deprecated final String param) {
        return false;
    }

    @JavascriptInterface
    public String getNetworkType(@Deprecated final String param) {
        return null;
    }

    // Expects an object such as {"itemId":5,"num":2}, which forwards 5 and 2. If either key is
    // missing or not numeric, getInt throws and nothing is added.
    @JavascriptInterface
    public void addRewardItem(final String itemJson) {
        try {
            JSONObject item = new JSONObject(itemJson);
            iBrowser.addRewardItem(item.getInt("itemId"), item.getInt("num"));
        } catch (JSONException e) {
            Log.e(TAG, "addRewardItem(): " + itemJson, e);
        }
    }

    // Missing string keys become empty strings and a missing mShareType becomes 0, so {"url":"…"}
    // shares with an empty title, content, image and platform. The method is final, so subclasses
    // change the share itself through startOnlineShare.
    @JavascriptInterface
    public final void startWebViewShare(final String paramsJson) {
        try {
            JSONObject params = new JSONObject(paramsJson);
            startOnlineShare(params.optString(SHARE_TITLE), params.optString(SHARE_CONTENT), params.optString(SHARE_URL), params.optString(SHARE_IMAGE_URL), params.optString(SHARE_PLATFORM), params.optInt(SHARE_TYPE));
        } catch (JSONException e) {
            Log.e(TAG, "startWebViewShare(): " + paramsJson, e);
        }
    }

    void startWebViewShare(final String title, final String content, final String link, final String imagePath, final String platform) {
        // the browser's share button: what the page saved with saveSharedData, else the page itself
        if (jsonShareParams != null) {
            // The saved JSON is serialised and parsed again through the JavaScript entry point.
            // Its fields replace every argument passed here, and keys it lacks become empty rather
            // than falling back to those arguments.
            startWebViewShare(jsonShareParams.toString());
        } else {
            startOnlineShare(title, content, link, imagePath, platform, 0);
        }
    }

    protected void startOnlineShare(final String title, final String content, final String link, final String imagePath, final String platform, final int shareType) {
        // the plain bridge has no share; AppPlayJsBridge has
    }

    @JavascriptInterface
    public void saveSharedData(final String paramsJson) {
        try {
            // The field is assigned only when parsing succeeds, so bad JSON keeps the previously
            // saved data.
            jsonShareParams = new JSONObject(paramsJson);
        } catch (JSONException e) {
            Log.e(TAG, "saveSharedData(): " + paramsJson, e);
        }
    }

    @JavascriptInterface
    public boolean openMiniBox(@Deprecated final String param) {
        return openApk(MINIBOX_PACKAGE);
    }

    @JavascriptInterface
    public boolean isMiniBoxInstalled(@Deprecated final String param) {
        return checkApkInstalled(MINIBOX_PACKAGE);
    }

    @JavascriptInterface
    public boolean openQutoutiao(@Deprecated final String param) {
        return openApk(QUTOUTIAO_PACKAGE);
    }

    @JavascriptInterface
    public boolean isQutoutiaoInstalled(@Deprecated final String param) {
        return checkApkInstalled(QUTOUTIAO_PACKAGE);
    }

    @JavascriptInterface
    public void openChargeStore(@Deprecated final String param) {
        iBrowser.openChargeStore();
    }

    @JavascriptInterface
    public void openMapDetail(final String mapId) {
        iBrowser.openMapDetail(mapId);
    }

    // Needs both the fromowid and uins keys; getString turns non-string values into text. A
    // missing key is logged and opens nothing.
    @JavascriptInterface
    public void OpenRoomsByOwidAndUins(final String roomsJson) {
        try {
            JSONObject rooms = new JSONObject(roomsJson);
            iBrowser.openRoomsByOwidAndUinRangeOnMobile(rooms.getString(FROMOWID), rooms.getString("uins"));
        } catch (JSONException e) {
            Log.e(TAG, "OpenRoomsByOwidAndUins(): " + roomsJson, e);
        }
    }

    @JavascriptInterface
    public void OpenMiniWorksTheme(final String themeId) {
        iBrowser.openMiniWorksTheme(themeId);
    }

    protected static boolean isDownloadUrlValid(final String url) {
        for (String keyWord : ARRAY_DOWNLOAD_URL_KEY_WORDS) {
            if (url.contains(keyWord)) {
                return true;
            }
        }
        return false;
    }

    // getPackageInfo throws NameNotFoundException for a package that is not on the device, and
    // that becomes false.
    private boolean checkApkInstalled(final String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // getLaunchIntentForPackage gives null when the package is absent or declares no launcher
    // activity. In that case nothing starts and the page gets false.
    private boolean openApk(final String packageName) {
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        mActivity.startActivity(intent);
        return true;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // the plain bridge starts nothing that answers here
    }


}
