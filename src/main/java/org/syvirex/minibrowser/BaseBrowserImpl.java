/*
 * Builds and drives an in-app browser around a com.tencent.smtt WebView, with a top bar, a bottom
 * bar and a progress bar inflated from one layout. Most public methods only post a message to a
 * Handler on the main looper, and handleMessage does the work there. As a result, calls from the
 * JavaScript bridge or from other threads touch views only on the UI thread, in the order they
 * were posted. Subclasses change behaviour through the protected handle hooks that the handler
 * calls. The WebView clients send non-web schemes and downloads to other apps, show page alerts as
 * toasts, track title and progress, and open an image picker whose result comes back through
 * onActivityResult.
 */
package org.syvirex.minibrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;
import org.syvirex.lib.AppPlayMetaData;
import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.ToastCompat;

import com.zentelio.miniworld.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import shellsuperv.vmppro;

public class BaseBrowserImpl implements IBrowser, View.OnClickListener {
    private static final String TAG = "BaseBrowserImpl";
    /**
     * Request code for the image picker; onActivityResult ignores every other code.
     */
    private static final int FILECHOOSER_REQUESTCODE = 2396;
    /**
     * Message codes for the handler. Each public action posts one, and handleMessage maps it to
     * the work, so the values must stay distinct.
     */
    private static final int MSG_START_WEB_VIEW_SHARE = 0;
    private static final int MSG_GO_BACK = 1;
    private static final int MSG_GO_FORWARD = 2;
    private static final int MSG_RELOAD = 3;
    private static final int MSG_STOP = 4;
    private static final int MSG_SHOW_TOP_BAR = 5;
    private static final int MSG_HIDE_TOP_BAR = 6;
    private static final int MSG_SHOW_BOTTOM_BAR = 7;
    private static final int MSG_HIDE_BOTTOM_BAR = 8;
    private static final int MSG_SHOW_SHARE_BTN = 9;
    private static final int MSG_HIDE_SHARE_BTN = 10;
    private static final int MSG_CALL_JS_SCRIPT = 11;
    private static final int MSG_CALL_JS_SCRIPT_V = 12;
    private static final int MSG_LOAD_URL = 13;
    private static final int MSG_HIDE = 14;
    private static final int MSG_SHOW = 15;
    protected Activity activity;
    protected JsBridge jsBridge;
    private View view;
    private View layoutTop;
    private ImageView imgShareTop;
    private TextView tvTitle;
    private View layoutBottom;
    private Button btnReload;
    private ImageView imgShareBottom;
    private WebView webView;
    private View space;
    /**
     * Records whether the page wants the top bar, so landscape can hide it and a return to
     * portrait can restore it; it starts as true.
     */
    private boolean isTopBarShown = true;
    private boolean isShareBtnShown;
    /**
     * Pending chooser callbacks: uploadFile for the single-URI openFileChooser form and
     * uploadFileArray for onShowFileChooser. Each is set when the picker opens and cleared once
     * its result is delivered.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileArray;
    /**
     * The Handler is bound to the main looper, so every case below runs on the UI thread whatever
     * thread posted the message. An unknown code returns false and is left to the Handler's own
     * handling.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            vmppro.init(755);
        }

        @Override
        public boolean handleMessage(Message msg) {
            BaseBrowserImpl browser = BaseBrowserImpl.this;
            switch (msg.what) {
                case MSG_START_WEB_VIEW_SHARE:
                    // Shares the current page title and URL; the empty strings fill the other
                    // three share fields.
                    browser.jsBridge.startWebViewShare(accessWebView(browser).getTitle(), "", accessWebView(browser).getUrl(), "", "");
                    break;
                case MSG_GO_BACK:
                    accessWebView(browser).goBack();
                    break;
                case MSG_GO_FORWARD:
                    accessWebView(browser).goForward();
                    break;
                case MSG_RELOAD:
                    accessWebView(browser).reload();
                    break;
                case MSG_STOP:
                    // Stop goes through the overridable hook rather than calling stopLoading
                    // directly, so subclasses can add to it.
                    browser.handleStop();
                    break;
                case MSG_SHOW_TOP_BAR:
                    accessSetTopBarShown(browser, true);
                    // landscape keeps the top bar hidden until the orientation changes
                    if (accessOrientation(browser) != Configuration.ORIENTATION_LANDSCAPE) {
                        accessLayoutTop(browser).setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_HIDE_TOP_BAR:
                    accessSetTopBarShown(browser, false);
                    accessLayoutTop(browser).setVisibility(View.GONE);
                    break;
                case MSG_SHOW_BOTTOM_BAR:
                    accessLayoutBottom(browser).setVisibility(View.VISIBLE);
                    break;
                case MSG_HIDE_BOTTOM_BAR:
                    accessLayoutBottom(browser).setVisibility(View.GONE);
                    break;
                case MSG_SHOW_SHARE_BTN:
                case MSG_HIDE_SHARE_BTN:
                    // One case serves both codes: the stored flag is set from the code, and its
                    // new value sets the visibility of both share icons and of the spacer beside
                    // the bottom one.
                    int visibility = accessSetShareBtnShown(browser, msg.what == MSG_SHOW_SHARE_BTN) ? View.VISIBLE : View.GONE;
                    accessImgShareTop(browser).setVisibility(visibility);
                    accessImgShareBottom(browser).setVisibility(visibility);
                    accessSpace(browser).setVisibility(visibility);
                    break;
                case MSG_CALL_JS_SCRIPT:
                    // Calls a function with no arguments by loading a javascript: URL; for
                    // example, msg.obj "refresh" runs refresh().
                    accessWebView(browser).loadUrl("javascript:" + msg.obj + "()");
                    break;
                case MSG_CALL_JS_SCRIPT_V:
                    // msg.obj is already a whole call with its arguments, built by callJsMethod.
                    accessWebView(browser).loadUrl("javascript:" + msg.obj);
                    break;
                case MSG_LOAD_URL:
                    browser.handleLoadUrl((String) msg.obj);
                    break;
                case MSG_HIDE:
                    browser.handleHide();
                    break;
                case MSG_SHOW:
                    browser.handleShow();
                    break;
                default:
                    return false;
            }
            return true;
        }
    });
    /**
     * Last orientation set by the constructor or setOrientation; it stays 0 until one of them sets
     * it.
     */
    private int orientation;
    protected int urlOrientation = 10;
    private ProgressBar mProgressBar;
    private int progressFlag;
    /**
     * Every WebView download is handed to ACTION_VIEW. If no app can open it, the exception is
     * logged and nothing else happens.
     */
    private final DownloadListener downloadListener = new DownloadListener() {
        static {
            vmppro.init(745);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // the system (a browser or download app) fetches the file
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.e(TAG, "onDownloadStart(): " + url, e);
            }
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {
        static {
            vmppro.init(756);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // the WebView loads the schemes it knows (http, https, file, about, ...); another
            // scheme belongs to the app that handles it
            if (URLUtil.isValidUrl(url)) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.e(TAG, "shouldOverrideUrlLoading(): " + url, e);
            }
            // Returning true stops the WebView from loading the URL itself, even when no app took
            // it.
            return true;
        }
    };
    private final WebChromeClient webChromeClient = new WebChromeClient() {
        static {
            vmppro.init(753);
            vmppro.init(752);
            vmppro.init(751);
            vmppro.init(750);
            vmppro.init(749);
            vmppro.init(748);
            vmppro.init(747);
            vmppro.init(746);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Each title the page reports replaces the text in the top bar.
            accessTvTitle(BaseBrowserImpl.this).setText(title);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Returning true marks the message as handled, so page console output is logged only
            // under this tag.
            Log.d(TAG, consoleMessage.message());
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            ToastCompat.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // confirm answers the alert at once, so the page's script goes on while the toast
            // shows the text; without it the page would keep waiting on the alert.
            result.confirm();
            return true;
        }

        // Overloads with fewer arguments pass null for the missing ones and lead to the
        // three-argument form.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, null, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooser(uploadMsg, acceptType, null);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // acceptType and capture are ignored, and the picker always asks for images. The
            // stored callback is answered in onActivityResult.
            accessSetUploadFile(BaseBrowserImpl.this, uploadMsg);
            accessShowImagePicker(BaseBrowserImpl.this);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true promises an answer on filePathCallback; onActivityResult gives it,
            // with null when the choice is cancelled.
            accessSetUploadFileArray(BaseBrowserImpl.this, filePathCallback);
            accessShowImagePicker(BaseBrowserImpl.this);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ProgressBar progressBar = accessProgressBar(BaseBrowserImpl.this);
            progressBar.setProgress(newProgress);
            // The bar is visible only while progress is under 100; for example, 60 shows it and
            // 100 hides it.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    };

    static {
        vmppro.init(744);
        vmppro.init(743);
        vmppro.init(742);
        vmppro.init(741);
        vmppro.init(740);
        vmppro.init(739);
        vmppro.init(738);
        vmppro.init(737);
        vmppro.init(736);
        vmppro.init(735);
        vmppro.init(734);
        vmppro.init(733);
        vmppro.init(732);
        vmppro.init(731);
        vmppro.init(730);
        vmppro.init(729);
        vmppro.init(728);
        vmppro.init(727);
        vmppro.init(726);
        vmppro.init(725);
        vmppro.init(724);
        vmppro.init(723);
        vmppro.init(722);
        vmppro.init(721);
        vmppro.init(720);
        vmppro.init(719);
        vmppro.init(718);
        vmppro.init(717);
        vmppro.init(716);
        vmppro.init(715);
        vmppro.init(714);
        vmppro.init(713);
        vmppro.init(712);
        vmppro.init(711);
        vmppro.init(710);
        vmppro.init(709);
        vmppro.init(708);
        vmppro.init(707);
        vmppro.init(706);
        vmppro.init(705);
        vmppro.init(704);
        vmppro.init(703);
        vmppro.init(702);
        vmppro.init(701);
        vmppro.init(700);
        vmppro.init(699);
        vmppro.init(698);
        vmppro.init(697);
        vmppro.init(696);
        vmppro.init(695);
        vmppro.init(694);
        vmppro.init(693);
        vmppro.init(692);
        vmppro.init(691);
        vmppro.init(690);
        vmppro.init(689);
    }

    /**
     * Static accessors used by the inner classes. The accessSet ones assign the field and return
     * the value assigned.
     */
    static int accessOrientation(BaseBrowserImpl browser) {
        return browser.orientation;
    }

    static Button accessBtnReload(BaseBrowserImpl browser) {
        return browser.btnReload;
    }

    static boolean accessSetTopBarShown(BaseBrowserImpl browser, boolean value) {
        return browser.isTopBarShown = value;
    }

    static ProgressBar accessProgressBar(BaseBrowserImpl browser) {
        return browser.mProgressBar;
    }

    static TextView accessTvTitle(BaseBrowserImpl browser) {
        return browser.tvTitle;
    }

    static ValueCallback accessSetUploadFile(BaseBrowserImpl browser, ValueCallback callback) {
        return browser.uploadFile = callback;
    }

    static void accessShowImagePicker(BaseBrowserImpl browser) {
        browser.ShowImagePicker();
    }

    static ValueCallback accessSetUploadFileArray(BaseBrowserImpl browser, ValueCallback callback) {
        return browser.uploadFileArray = callback;
    }

    static View accessLayoutTop(BaseBrowserImpl browser) {
        return browser.layoutTop;
    }

    static boolean accessIsShareBtnShown(BaseBrowserImpl browser) {
        return browser.isShareBtnShown;
    }

    static boolean accessSetShareBtnShown(BaseBrowserImpl browser, boolean value) {
        return browser.isShareBtnShown = value;
    }

    static ImageView accessImgShareTop(BaseBrowserImpl browser) {
        return browser.imgShareTop;
    }

    static View accessLayoutBottom(BaseBrowserImpl browser) {
        return browser.layoutBottom;
    }

    static ImageView accessImgShareBottom(BaseBrowserImpl browser) {
        return browser.imgShareBottom;
    }

    static View accessSpace(BaseBrowserImpl browser) {
        return browser.space;
    }

    static WebView accessWebView(BaseBrowserImpl browser) {
        return browser.webView;
    }

    static int accessProgressFlag(BaseBrowserImpl browser) {
        return browser.progressFlag;
    }

    static int accessSetProgressFlag(BaseBrowserImpl browser, int value) {
        return browser.progressFlag = value;
    }

    protected static String getQueryParameter(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }

    /**
     * These hooks run on the main looper from handleMessage. Subclasses override them and call
     * super to keep the base work.
     */
    protected void handleHide() {
        view.setVisibility(View.GONE);
    }

    protected void handleLoadUrl(String url) {
        webView.loadUrl(url);
    }

    protected void handleShow() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Here stop only halts loading; AppPlayBrowser also hides the browser.
     */
    protected void handleStop() {
        webView.stopLoading();
    }

    /**
     * Needs webView already found in the layout; the constructor calls this before reading the
     * orientation.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(downloadListener);
        // Page scripts reach the bridge as the global object named JsBridge.
        webView.addJavascriptInterface(jsBridge, "JsBridge");
        // The touch listener gives the WebView focus on touch so page input fields can get the
        // keyboard.
        webView.setOnTouchListener(new BrowserTouchListener(this));
    }

    public String GetMetaData(Context context, String key) {
        return AppPlayMetaData.GetMetaData(context, key);
    }

    private String getAppVersion() {
        try {
            // versionName of this package; any failure gives null.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private int getGameApiId() {
        // parseInt throws if the apiid metadata is missing or not an integer.
        return Integer.parseInt(GetMetaData(activity, "apiid"));
    }

    private void ShowImagePicker() {
        // GET_CONTENT with CATEGORY_OPENABLE asks for an image that can be opened as a stream. The
        // result goes to the activity's onActivityResult, which must pass it to this browser.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, FILECHOOSER_REQUESTCODE);
    }

    @Override
    public IBrowser setOrientation(int orientation) {
        this.orientation = orientation;
        // The top bar is visible only outside landscape and only when the page wants it; for
        // example, portrait with isTopBarShown false stays hidden.
        layoutTop.setVisibility(orientation != Configuration.ORIENTATION_LANDSCAPE && isTopBarShown ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseBrowserImpl(Activity activity, JsBridge jsBridge) {
        this.activity = activity;
        // The bridge is given this browser before the WebView is set up, and the JsBridge that
        // setIBrowser returns is stored.
        this.jsBridge = jsBridge.setIBrowser(this);
        // The view is inflated with no parent, so the caller attaches it, either to the activity's
        // content frame or through setParentView.
        view = LayoutInflater.from(activity).inflate(R.layout.base_browser_activity, null);
        layoutTop = view.findViewById(R.id.base_browser_layout_top);
        tvTitle = (TextView) view.findViewById(R.id.base_browser_tv_title);
        imgShareTop = (ImageView) view.findViewById(R.id.base_browser_img_share_top);
        layoutBottom = view.findViewById(R.id.base_browser_layout_bottom);
        btnReload = (Button) view.findViewById(R.id.base_browser_btn_reload);
        imgShareBottom = (ImageView) view.findViewById(R.id.base_browser_img_share_bottom);
        space = view.findViewById(R.id.base_browser_space_to_right_of_bottom_share);
        webView = (WebView) view.findViewById(R.id.base_browser_wv);
        // All bar controls share this one listener, and onClick tells them apart by view id.
        imgShareTop.setOnClickListener(this);
        view.findViewById(R.id.base_browser_btn_back).setOnClickListener(this);
        view.findViewById(R.id.base_browser_btn_forward).setOnClickListener(this);
        btnReload.setOnClickListener(this);
        imgShareBottom.setOnClickListener(this);
        view.findViewById(R.id.base_browser_layout_stop).setOnClickListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        initWebView();
        // landscape (2) hides the top bar, portrait (1) shows it
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            layoutTop.setVisibility(View.GONE);
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            layoutTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setShareBtnVisibility(boolean visible) {
        handler.sendEmptyMessage(visible ? MSG_SHOW_SHARE_BTN : MSG_HIDE_SHARE_BTN);
    }

    /**
     * The stop control is cast to TextView, so its id must name a TextView or a subclass. The text
     * is changed directly rather than through the handler, so this must be called on the UI
     * thread.
     */
    protected void setStopText(String text) {
        ((TextView) view.findViewById(R.id.base_browser_layout_stop)).setText(text);
    }

    @Override
    public void startWebViewShare() {
        handler.sendEmptyMessage(MSG_START_WEB_VIEW_SHARE);
    }

    @Override
    public void callJsMethod(String methodName, Object... args) {
        // strings go in as JavaScript string literals, other values as they print
        StringBuilder script = new StringBuilder(methodName).append('(');
        // For example, callJsMethod("f", "a\"b", 3, true) builds f("a\"b",3,true). A null argument
        // is not a String, so it prints as null.
        for (int i = 0; i < args.length; i++) {
            script.append(i == 0 ? "" : ",").append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        // The finished call is sent as MSG_CALL_JS_SCRIPT_V, which adds only the javascript:
        // prefix.
        handler.obtainMessage(MSG_CALL_JS_SCRIPT_V, script.append(')').toString()).sendToTarget();
    }

    @Override
    public void callJsMethod(String methodName) {
        // MSG_CALL_JS_SCRIPT adds "()", so methodName must be a bare function name.
        handler.obtainMessage(MSG_CALL_JS_SCRIPT, methodName).sendToTarget();
    }

    @Override
    public void loadUrl(String url) {
        // Loading is queued; handleLoadUrl does it on the main looper, and subclasses may override
        // that step.
        handler.obtainMessage(MSG_LOAD_URL, url).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        // Each control maps to the same public method an outside caller would use, so clicks also
        // go through the handler.
        int id = v.getId();
        if (id == R.id.base_browser_img_share_top || id == R.id.base_browser_img_share_bottom) {
            startWebViewShare();
        } else if (id == R.id.base_browser_btn_back) {
            back();
        } else if (id == R.id.base_browser_btn_forward) {
            forward();
        } else if (id == R.id.base_browser_btn_reload) {
            reload();
        } else if (id == R.id.base_browser_layout_stop) {
            stop();
        }
    }

    @Override
    public void reload() {
        handler.sendEmptyMessage(MSG_RELOAD);
    }

    @Override
    public void back() {
        handler.sendEmptyMessage(MSG_GO_BACK);
    }

    @Override
    public void forward() {
        handler.sendEmptyMessage(MSG_GO_FORWARD);
    }

    @Override
    public void stop() {
        handler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void showTopBar() {
        handler.sendEmptyMessage(MSG_SHOW_TOP_BAR);
    }

    @Override
    public void hideTopBar() {
        handler.sendEmptyMessage(MSG_HIDE_TOP_BAR);
    }

    @Override
    public void showBottomBar() {
        handler.sendEmptyMessage(MSG_SHOW_BOTTOM_BAR);
    }

    @Override
    public void hideBottomBar() {
        handler.sendEmptyMessage(MSG_HIDE_BOTTOM_BAR);
    }

    @Override
    public void hide() {
        handler.sendEmptyMessage(MSG_HIDE);
    }

    @Override
    public void show() {
        handler.sendEmptyMessage(MSG_SHOW);
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // Destroys only the WebView; the view stays in its parent unless the caller removes it
        // first, as BaseBrowserActivity does.
        webView.destroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code is left to other handlers.
        if (requestCode != FILECHOOSER_REQUESTCODE) {
            return;
        }
        // a cancelled choice answers null, so the page can open the chooser again
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // Each callback is answered once and then cleared, so a later result cannot reach a
        // callback that has already been used.
        if (uploadFile != null) {
            uploadFile.onReceiveValue(result);
            uploadFile = null;
        }
        if (uploadFileArray != null) {
            // The array form wraps the single chosen URI in a one-element array, or passes null
            // when nothing was chosen.
            uploadFileArray.onReceiveValue(result == null ? null : new Uri[] { result });
            uploadFileArray = null;
        }
    }

    /**
     * Game actions go to Lua through postOnLuaCtrlCallback with a name and one string argument,
     * which is "" when there is nothing to pass.
     */
    @Override
    public void openChargeStore() {
        CommonNatives.postOnLuaCtrlCallback("openChargeStore", "");
    }

    @Override
    public void openMiniWorksTheme(String themeId) {
        CommonNatives.postOnLuaCtrlCallback("openMiniWorksTheme", themeId);
    }

    @Override
    public void openMapDetail(String mapId) {
        CommonNatives.postOnLuaCtrlCallback("openMapDetail", mapId);
    }

    @Override
    public void openRoomsByOwidAndUinRangeOnMobile(String owid, String uinRange) {
        // The two values are joined with a comma; for example, owid "12" and range "1-5" give
        // "12,1-5".
        CommonNatives.postOnLuaCtrlCallback("openRoomsByOwidAndUinRangeOnMobile", owid + "," + uinRange);
    }

    @Override
    public void addRewardItem(int itemId, int num) {
        // For example, item 1001 with num 3 sends "1001,3".
        CommonNatives.postOnLuaCtrlCallback("addRewardItem", itemId + "," + num);
    }
}
