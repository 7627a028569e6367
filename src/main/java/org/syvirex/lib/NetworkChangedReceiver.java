/*
 * On each connectivity broadcast, works out the active network type and passes it to the callback
 * given to the constructor: the raw type to Callback, or a label to WebViewCallback. Each
 * constructor sets only one of the two, so the other stays null and is skipped. register and
 * unregister tie the receiver to a Context, and Android throws IllegalArgumentException when
 * unregistering a receiver that is not registered.
 */
package org.syvirex.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the game (a network type) or a page (a label) when the connection changes.
 */
public class NetworkChangedReceiver extends BroadcastReceiver {
    /**
     * No connection; otherwise the type is ConnectivityManager's TYPE_WIFI, TYPE_MOBILE and so on.
     */
    public static final int NETWORK_NONE = -1;

    public interface Callback {
        void onNetworkCallback(int inNetworkType);
    }

    public interface WebViewCallback {
        void onNetworkCallback(String label);
    }

    private Callback mCallback;
    private WebViewCallback mWebViewCallback;

    public NetworkChangedReceiver(Callback callback) {
        mCallback = callback;
    }

    public NetworkChangedReceiver(WebViewCallback callback) {
        mWebViewCallback = callback;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected, such as one still connecting, counts as
        // NETWORK_NONE, and so does a missing ConnectivityManager.
        return info != null && info.isConnected() ? info.getType() : NETWORK_NONE;
    }

    /**
     * "wifi", "mobile" or "none", as a page reads it.
     */
    public static String getNetworkLabel(int networkType) {
        if (networkType == ConnectivityManager.TYPE_WIFI) return "wifi";
        // Any other type reads as "mobile", so TYPE_ETHERNET also gives "mobile".
        return networkType == NETWORK_NONE ? "none" : "mobile";
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = getNetworkType(context);
        if (mCallback != null) mCallback.onNetworkCallback(type);
        if (mWebViewCallback != null) mWebViewCallback.onNetworkCallback(getNetworkLabel(type));
    }
}
