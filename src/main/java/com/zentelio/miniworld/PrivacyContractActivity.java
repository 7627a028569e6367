/*
 * Shows the privacy contract, bundled as the privacy_contract.html asset, in a full-screen
 * WebView. The file is read whole into a string and loaded as HTML, and a read failure shows an
 * empty page. Back closes the screen.
 */
package com.zentelio.miniworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import shellsuperv.vmppro;

public class PrivacyContractActivity extends Activity {
    private TextView mTvContent;
    private WebView webView;

    static {
        vmppro.init(88);
        vmppro.init(87);
        vmppro.init(86);
        vmppro.init(85);
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, PrivacyContractActivity.class));
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        // The base URL is null, so relative links in the HTML have no base to resolve against.
        webView.loadDataWithBaseURL(null, generateContent(this), "text/html", "utf-8", null);
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes this activity directly and reports the key as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1, then decodes the bytes as
     * UTF-8; try-with-resources closes the asset on both paths.
     */
    private String generateContent(Activity activity) {
        try (InputStream in = activity.getAssets().open("privacy_contract.html")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // An unreadable asset yields an empty page instead of an error.
            return "";
        }
    }
}
