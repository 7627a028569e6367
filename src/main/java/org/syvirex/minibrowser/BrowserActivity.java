package org.syvirex.minibrowser;

import android.content.Intent;
import android.os.Bundle;

import org.syvirex.lib.NetworkChangedReceiver;

import shellsuperv.vmppro;

/**
 * Activity variant that overrides newJsBridge to pick its bridge and also receives network-change
 * labels.
 */
public class BrowserActivity extends BaseBrowserActivity implements NetworkChangedReceiver.WebViewCallback {
    private static final String TAG = "share BrowserActivity";

    private boolean fromGameClient;

    private NetworkChangedReceiver networkChangedReceiver;

    @Override
    protected native JsBridge newJsBridge();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onNewIntent(Intent intent);

    @Override
    public native void onDestroy();

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onNetworkCallback(String label);

    public native void stop();

    static {
        // Declared last, yet it still runs at class initialization, before onCreate or any native
        // method here.
        vmppro.init(688);
        vmppro.init(687);
        vmppro.init(686);
        vmppro.init(685);
        vmppro.init(684);
        vmppro.init(683);
        vmppro.init(682);
    }
}
