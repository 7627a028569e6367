package org.syvirex.minibrowser;

import android.app.Activity;
import android.view.ViewGroup;

import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.NetworkChangedReceiver;

import shellsuperv.vmppro;

/**
 * Browser that adds native handling for hide, show, stop, URL loading, store and map links, and
 * receives network-change labels through onNetworkCallback.
 */
public class AppPlayBrowser extends BaseBrowserImpl implements NetworkChangedReceiver.WebViewCallback{
    private NetworkChangedReceiver networkChangedReceiver;
    private ViewGroup parentView;

    static {
        // Runs once when the class is initialized, before the constructor or any native method
        // here can be called.
        vmppro.init(681);
        vmppro.init(680);
        vmppro.init(679);
        vmppro.init(678);
        vmppro.init(677);
        vmppro.init(676);
        vmppro.init(675);
        vmppro.init(674);
        vmppro.init(673);
        vmppro.init(672);
        vmppro.init(671);
        vmppro.init(670);
    }

    public native AppPlayBrowser setSize(int x , int y , int width , int height);

    public native AppPlayBrowser setParentView(ViewGroup parentView);

    public AppPlayBrowser(Activity activity, JsBridge jsBridge) {
        super(activity, jsBridge);
        // Runs only after super has inflated the layout and called initWebView.
        setStopText(CommonNatives.GetS(7300));
    }

    @Override
    protected native void handleHide();

    @Override
    protected native void handleShow();

    @Override
    protected native void handleStop();

    @Override
    public native void hide();

    @Override
    public native void loadUrl(String url);

    @Override
    public native void onNetworkCallback(String label);

    @Override
    public native void openChargeStore();

    @Override
    public native void openMapDetail(String mapId);

    @Override
    public native void openMiniWorksTheme(String themeId);

    @Override
    public native void openRoomsByOwidAndUinRangeOnMobile(String owid, String uinRange);
}
