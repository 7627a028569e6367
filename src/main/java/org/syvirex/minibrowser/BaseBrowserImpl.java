package org.syvirex.minibrowser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentelio.miniworld.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import shellsuperv.vmppro;

/**
 * Builds the browser view from base_browser_activity, routes its buttons to onClick and funnels UI
 * work through a main-looper handler.
 */
public class BaseBrowserImpl implements IBrowser, View.OnClickListener {
    private static final String TAG = "BaseBrowserImpl";
    /**
     * File chooser request code; it differs from BaseBrowserActivity's 1 so the two kinds of
     * result can be told apart.
     */
    private static final int FILECHOOSER_REQUESTCODE = 2396;
    /**
     * Handler message codes; keep them distinct, since a repeated value would be read as another
     * request.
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
     * Starts true; the constructor can hide the top bar in landscape without clearing this flag.
     */
    private boolean isTopBarShown = true;
    private boolean isShareBtnShown;
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileArray;
    /**
     * Bound to the main looper, so messages posted from any thread run on the UI thread, where
     * views and the WebView must be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        static {
            vmppro.init(755);
        }

        @Override
        public native boolean handleMessage(Message msg);
    });
    private int orientation;
    protected int urlOrientation = 10;
    private ProgressBar mProgressBar;
    private int progressFlag;
    /**
     * Called when the page starts a download rather than rendering the response.
     */
    private final DownloadListener downloadListener = new DownloadListener() {
        static {
            vmppro.init(745);
        }

        @Override
        public native void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    };

    private final WebViewClient webViewClient = new WebViewClient() {
        static {
            vmppro.init(756);
        }

        // Returning true stops the WebView from loading the URL itself; false lets it proceed.
        @Override
        public native boolean shouldOverrideUrlLoading(WebView webView, String url);
    };
    /**
     * Handles page title, console output, alerts, file choosers and load progress.
     */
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
        public native void onReceivedTitle(WebView view, String title);

        @Override
        public native boolean onConsoleMessage(ConsoleMessage consoleMessage);

        // When this returns true, result must be confirmed or cancelled, or the page's script
        // stays blocked on the alert.
        @Override
        public native boolean onJsAlert(WebView view, String url, String message, JsResult result);

        // Not overrides; each form hands back a single Uri, unlike the array used by
        // onShowFileChooser.
        public native void openFileChooser(ValueCallback<Uri> uploadMsg);

        public native void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        @Override
        public native void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        // filePathCallback expects one reply, null when nothing is chosen; leaving it unanswered
        // can stop later choosers from opening.
        @Override
        public native boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        // newProgress runs from 0 to 100.
        @Override
        public native void onProgressChanged(WebView view, int newProgress);
    };

    static {
        // Runs once at class initialization, before the constructor; the nested callbacks have
        // their own blocks.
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

    static native int _access$000(BaseBrowserImpl browser);

    static native Button _access$1000(BaseBrowserImpl browser);

    static native boolean _access$102(BaseBrowserImpl browser, boolean value);

    static native ProgressBar _access$1100(BaseBrowserImpl browser);

    static native TextView _access$1200(BaseBrowserImpl browser);

    static native ValueCallback _access$1302(BaseBrowserImpl browser, ValueCallback callback);

    static native void _access$1400(BaseBrowserImpl browser);

    static native ValueCallback _access$1502(BaseBrowserImpl browser, ValueCallback callback);

    static native View _access$200(BaseBrowserImpl browser);

    static native boolean _access$300(BaseBrowserImpl browser);

    static native boolean _access$302(BaseBrowserImpl browser, boolean value);

    static native ImageView _access$400(BaseBrowserImpl browser);

    static native View _access$500(BaseBrowserImpl browser);

    static native ImageView _access$600(BaseBrowserImpl browser);

    static native View _access$700(BaseBrowserImpl browser);

    static native WebView _access$800(BaseBrowserImpl browser);

    static native int _access$900(BaseBrowserImpl browser);

    static native int _access$902(BaseBrowserImpl browser, int value);

    protected static native String getQueryParameter(String url, String key);

    protected native void handleHide();

    protected native void handleLoadUrl(String url);

    protected native void handleShow();

    protected native void handleStop();

    /**
     * Lint's JavaScript warning is suppressed here; the JsBridge methods can only be reached while
     * scripts are enabled.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected native void initWebView();

    public native String GetMetaData(Context context, String key);

    private native String getAppVersion();

    private native int getGameApiId();

    private native void ShowImagePicker();

    @Override
    public native IBrowser setOrientation(int orientation);

    public BaseBrowserImpl(Activity activity, JsBridge jsBridge) {
        this.activity = activity;
        // The bridge receives this instance before any view below is assigned; the field keeps
        // what setIBrowser returns.
        this.jsBridge = jsBridge.setIBrowser(this);
        // Inflated without a parent, so the root layout parameters from the XML apply only once
        // the view is added to a container.
        view = LayoutInflater.from(activity).inflate(R.layout.base_browser_activity, null);
        layoutTop = view.findViewById(R.id.base_browser_layout_top);
        tvTitle = (TextView) view.findViewById(R.id.base_browser_tv_title);
        imgShareTop = (ImageView) view.findViewById(R.id.base_browser_img_share_top);
        layoutBottom = view.findViewById(R.id.base_browser_layout_bottom);
        btnReload = (Button) view.findViewById(R.id.base_browser_btn_reload);
        imgShareBottom = (ImageView) view.findViewById(R.id.base_browser_img_share_bottom);
        space = view.findViewById(R.id.base_browser_space_to_right_of_bottom_share);
        webView = (WebView) view.findViewById(R.id.base_browser_wv);
        // Top share, back, forward, reload, bottom share and stop all report to onClick; back,
        // forward and stop are not kept in fields.
        imgShareTop.setOnClickListener(this);
        view.findViewById(R.id.base_browser_btn_back).setOnClickListener(this);
        view.findViewById(R.id.base_browser_btn_forward).setOnClickListener(this);
        btnReload.setOnClickListener(this);
        imgShareBottom.setOnClickListener(this);
        view.findViewById(R.id.base_browser_layout_stop).setOnClickListener(this);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Called after every view lookup, so webView is already set.
        initWebView();
        // landscape (2) hides the top bar, portrait (1) shows it
        if (activity.getResources().getConfiguration().orientation == 2) {
            // Only landscape and portrait match; any other value, such as undefined (0), leaves
            // orientation at 0 and the top bar as inflated.
            orientation = 2;
            layoutTop.setVisibility(View.GONE);
        } else if (activity.getResources().getConfiguration().orientation == 1) {
            orientation = 1;
            layoutTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public native View getView();

    @Override
    public native WebView getWebView();

    @Override
    public native void setShareBtnVisibility(boolean visible);

    protected native void setStopText(String text);

    @Override
    public native void startWebViewShare();

    @Override
    public native void callJsMethod(String methodName, Object... args);

    @Override
    public native void callJsMethod(String methodName);

    @Override
    public native void loadUrl(String url);

    @Override
    public native void onClick(View v);

    @Override
    public native void reload();

    @Override
    public native void back();

    @Override
    public native void forward();

    @Override
    public native void stop();

    @Override
    public native void showTopBar();

    @Override
    public native void hideTopBar();

    @Override
    public native void showBottomBar();

    @Override
    public native void hideBottomBar();

    @Override
    public native void hide();

    @Override
    public native void show();

    @Override
    public native void onResume();

    @Override
    public native void onDestroy();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void openChargeStore();

    @Override
    public native void openMiniWorksTheme(String themeId);

    @Override
    public native void openMapDetail(String mapId);

    @Override
    public native void openRoomsByOwidAndUinRangeOnMobile(String owid, String uinRange);

    @Override
    public native void addRewardItem(int itemId, int num);
}
