/*
 * Hosts a browser in its own full-screen activity. onCreate builds a BaseBrowserImpl with the
 * bridge from newJsBridge, adds its view to the content frame, keeps the system bars hidden and
 * loads the URL from the intent's data. Later intents load their URL into the same browser, and
 * activity results and orientation changes are passed on to it. Back moves through the page
 * history while there is any; otherwise it finishes the activity and runs onDestroy at once
 * through the handler.
 */
package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.ValueCallback;

import shellsuperv.vmppro;

public class BaseBrowserActivity extends Activity {
    static {
        vmppro.init(633);
        vmppro.init(632);
        vmppro.init(631);
        vmppro.init(630);
        vmppro.init(629);
        vmppro.init(628);
        vmppro.init(627);
        vmppro.init(626);
        vmppro.init(625);
        vmppro.init(624);
    }

    private static final String TAG = "BaseBrowserActivity";

    private static final int FILECHOOSER_REQUESTCODE = 1;

    private ValueCallback<Uri> uploadFile;

    private ValueCallback<Uri[]> uploadFileArray;

    private ViewGroup mParentLayout;
    private Handler mHandler;
    protected IBrowser iBrowser;
    protected JsBridge jsBridge;

    /**
     * Returns true when the MODE_MULTI_PROCESS bit is clear; for example, MODE_PRIVATE (0) gives
     * true.
     */
    protected static boolean useSingleProcess(int mode) {
        // mode is a Context mode, such as the one given to getSharedPreferences
        return (mode & Context.MODE_MULTI_PROCESS) == 0;
    }

    /**
     * Subclasses override this to supply their own bridge. It is called inside onCreate before the
     * browser exists, so an override can use only state set before super.onCreate.
     */
    protected JsBridge newJsBridge() {
        return new JsBridge(this);
    }

    /**
     * Calls onDestroy directly, so the view is removed and the WebView destroyed right after
     * finish instead of when the system calls it.
     */
    private Runnable mDestroyRunnable = new Runnable() {
        public void run() {
            Log.d(BaseBrowserActivity.TAG, "Runnable webview will be destroy");
            BaseBrowserActivity.this.onDestroy();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        jsBridge = newJsBridge();
        iBrowser = new BaseBrowserImpl(this, jsBridge);
        // android.R.id.content is the window's content frame, so the browser view fills it without
        // setContentView.
        mParentLayout = (ViewGroup) findViewById(android.R.id.content);
        mParentLayout.addView(iBrowser.getView());
        View decorView = getWindow().getDecorView();
        DecorVisibilityListener listener = new DecorVisibilityListener(this, decorView);
        decorView.setOnSystemUiVisibilityChangeListener(listener);
        // The listener is called once by hand, so the bars are hidden from the start and not only
        // after the first visibility change.
        listener.onSystemUiVisibilityChange(decorView.getSystemUiVisibility());
        loadUrl(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        iBrowser.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // canGoBack is read at once, but back only queues MSG_GO_BACK for the main looper.
        if (iBrowser.getWebView().canGoBack()) {
            iBrowser.back();
            return;
        }
        finish();
        // the system's onDestroy can come seconds later; the page stops now
        mHandler.post(mDestroyRunnable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadUrl(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Lets the browser hide or show its top bar for the new orientation. This callback comes
        // only when the activity handles orientation changes itself; otherwise a rotation
        // recreates the activity.
        iBrowser.setOrientation(config.orientation);
    }

    @Override
    public void onDestroy() {
        // The view is detached before its WebView is destroyed.
        mParentLayout.removeView(iBrowser.getView());
        iBrowser.onDestroy();
        super.onDestroy();
    }

    private void loadUrl(Intent intent) {
        // The URL is the intent's data string, which is null for an intent without data.
        iBrowser.loadUrl(intent.getDataString());
    }
}
