package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import shellsuperv.vmppro;

/**
 * Shows privacy contract content in a com.tencent.smtt.sdk WebView. The static show method and all
 * handlers are native.
 */
public class PrivacyContractActivity extends Activity {
    private TextView mTvContent;
    private WebView webView;

    static {
        vmppro.init(88);
        vmppro.init(87);
        vmppro.init(86);
        vmppro.init(85);
    }

    public static native void show(Context context);

    @Override // android.app.Activity
    protected native void onCreate(Bundle savedInstanceState);

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    private native String generateContent(Activity activity);
}
