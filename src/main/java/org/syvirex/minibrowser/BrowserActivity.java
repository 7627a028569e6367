/*
 * Makes the base browser activity use the app bridge and tell the page about network changes.
 * onCreate reads the fromGameClient extra before the base class creates the bridge, then registers
 * a NetworkChangedReceiver whose labels go to the page's onNetworkCallback. onDestroy unregisters
 * the receiver only once. New intents replace the stored intent, and activity results go first to
 * the browser and then to the bridge.
 */
package org.syvirex.minibrowser;

import android.content.Intent;
import android.os.Bundle;

import org.syvirex.lib.NetworkChangedReceiver;

import shellsuperv.vmppro;

public class BrowserActivity extends BaseBrowserActivity implements NetworkChangedReceiver.WebViewCallback {
    private static final String TAG = "share BrowserActivity";

    private boolean fromGameClient;

    private NetworkChangedReceiver networkChangedReceiver;

    @Override
    protected JsBridge newJsBridge() {
        // fromGameClient is already set here, because onCreate assigns it before calling
        // super.onCreate.
        return new AppPlayJsBridge(this, fromGameClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // read before super.onCreate, which asks newJsBridge for the bridge
        fromGameClient = getIntent().getBooleanExtra("fromGameClient", false);
        super.onCreate(savedInstanceState);
        networkChangedReceiver = new NetworkChangedReceiver(this);
        networkChangedReceiver.register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first, so a later getIntent returns the new intent; the base class then
        // loads its URL.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        // runs twice when the back key closes the browser (mDestroyRunnable, then the system)
        if (networkChangedReceiver != null) {
            networkChangedReceiver.unregister(this);
            networkChangedReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The browser handles its image picker code, and the bridge then passes every result on to
        // its share object.
        jsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNetworkCallback(String label) {
        iBrowser.callJsMethod("onNetworkCallback", label);
    }

    /**
     * Entry point for stopping the page from outside; it posts MSG_STOP, just as the stop control
     * does.
     */
    public void stop() {
        iBrowser.stop();
    }

    static {
        vmppro.init(688);
        vmppro.init(687);
        vmppro.init(686);
        vmppro.init(685);
        vmppro.init(684);
        vmppro.init(683);
        vmppro.init(682);
    }
}
