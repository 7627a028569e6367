package org.syvirex.minibrowser;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.ValueCallback;

import shellsuperv.vmppro;

/**
 * Activity that hosts a browser; newJsBridge supplies the bridge, so subclasses can choose a
 * different one.
 */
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

    /**
     * Request code for file choices here; BaseBrowserImpl uses 2396, so keep the two distinct.
     */
    private static final int FILECHOOSER_REQUESTCODE = 1;

    /**
     * One slot per chooser callback form: a single Uri, or a Uri array.
     */
    private ValueCallback<Uri> uploadFile;

    private ValueCallback<Uri[]> uploadFileArray;

    private ViewGroup mParentLayout;
    private Handler mHandler;
    protected IBrowser iBrowser;
    protected JsBridge jsBridge;

    protected static native boolean useSingleProcess(int mode);

    protected native JsBridge newJsBridge();

    /**
     * Calls onDestroy directly instead of finishing the activity, so onDestroy must cope with
     * running again when the system destroys it.
     */
    private Runnable mDestroyRunnable = new Runnable() {
        public void run() {
            Log.d(BaseBrowserActivity.TAG, "Runnable webview will be destroy");
            BaseBrowserActivity.this.onDestroy();
        }
    };

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onBackPressed();

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    public native void onConfigurationChanged(Configuration config);

    @Override
    public native void onDestroy();

    private native void loadUrl(Intent intent);
}
