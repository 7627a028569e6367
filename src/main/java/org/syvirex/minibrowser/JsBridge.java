package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import shellsuperv.vmppro;

@SuppressWarnings({ "unused", "deprecation" })
public class JsBridge {
    private static final String TAG = "Browser JsBridge";
    private static final String[] ARRAY_DOWNLOAD_URL_KEY_WORDS;
    protected static final String SHARE_CONTENT = "content";
    protected static final String SHARE_TITLE = "title";
    protected static final String SHARE_URL = "url";
    protected static final String SHARE_IMAGE_URL = "imgUrl";
    protected static final String DOWNLOAD_IMAGE_URL = "url";
    protected static final String DOWNLOAD_TARGET_PATH = "targetPath";
    protected static final String SHARE_PLATFORM = "platform";
    protected static final String SHARE_TYPE = "mShareType";
    protected static final String BAR = "bar";
    protected static final String FROMOWID = "fromowid";
    protected static final String DEFAULT_DOWNLOAD_SUBPATH = "/DCIM/camera/";
    protected Activity mActivity;
    private JSONObject jsonShareParams;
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

    protected JsBridge(final Activity mActivity) {
        this.jsonShareParams = null;
        this.mActivity = mActivity;
    }

    public JsBridge setIBrowser(final IBrowser iBrowser) {
        this.iBrowser = iBrowser;
        return this;
    }

    @JavascriptInterface
    public native void showShareBtn(@Deprecated final String s);

    @JavascriptInterface
    public native void hideShareBtn(@Deprecated final String s);

    @JavascriptInterface
    public native void reload(@Deprecated final String s);

    @JavascriptInterface
    public native void stop(@Deprecated final String s);

    @JavascriptInterface
    public native boolean showBar(@Deprecated final String s);

    @JavascriptInterface
    public native boolean hideBar(@Deprecated final String s);

    @JavascriptInterface
    public native boolean downloadBitmap(final String s);

    @JavascriptInterface
    public native boolean advertisementCanShow(@Deprecated final String p0);

    @JavascriptInterface
    public native boolean showAdvertisement(@Deprecated final String p0);

    @JavascriptInterface
    public native String getNetworkType(@Deprecated final String p0);

    @JavascriptInterface
    public native void addRewardItem(final String p0);

    @JavascriptInterface
    public final native void startWebViewShare(final String p0);

    native void startWebViewShare(final String p0, final String p1, final String p2, final String p3, final String p4);

    protected native void startOnlineShare(final String p0, final String p1, final String p2, final String p3, final String p4, final int p5);

    @JavascriptInterface
    public native void saveSharedData(final String p0);

    @JavascriptInterface
    public native boolean openMiniBox(@Deprecated final String p0);

    @JavascriptInterface
    public native boolean isMiniBoxInstalled(@Deprecated final String p0);

    @JavascriptInterface
    public native boolean openQutoutiao(@Deprecated final String p0);

    @JavascriptInterface
    public native boolean isQutoutiaoInstalled(@Deprecated final String p0);

    @JavascriptInterface
    public native void openChargeStore(@Deprecated final String p0);

    @JavascriptInterface
    public native void openMapDetail(final String p0);

    @JavascriptInterface
    public native void OpenRoomsByOwidAndUins(final String p0);

    @JavascriptInterface
    public native void OpenMiniWorksTheme(final String p0);

    protected static native boolean isDownloadUrlValid(final String p0);

    private native boolean checkApkInstalled(final String p0);

    private native boolean openApk(final String p0);

    public void onActivityResult(final int p0, final int p1, final Intent p2) {
        // the plain bridge starts nothing that answers here
    }


}
