/*
 * Embeds the browser view inside a game screen instead of a separate activity: the caller places
 * it with setSize and attaches it with setParentView, and loading a URL also shows it. While it is
 * shown, a NetworkChangedReceiver stays registered and passes each network label to the page's
 * onNetworkCallback function. Hiding unregisters the receiver and tells the Lua side with
 * postOnLuaCtrlCallback("hide"). Each of the four requests that open something in the game hides
 * the browser before passing the request on.
 */
package org.syvirex.minibrowser;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.syvirex.lib.CommonNatives;
import org.syvirex.lib.NetworkChangedReceiver;

import shellsuperv.vmppro;

public class AppPlayBrowser extends BaseBrowserImpl implements NetworkChangedReceiver.WebViewCallback{
    private NetworkChangedReceiver networkChangedReceiver;
    private ViewGroup parentView;

    static {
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

    /**
     * The position is set by the margins of a FrameLayout.LayoutParams. For example, setSize(100,
     * 50, 800, 600) gives an 800 by 600 view whose top-left corner is 100 px right and 50 px down
     * in its parent.
     */
    public AppPlayBrowser setSize(int x , int y , int width , int height) {
        // the game's views sit in a FrameLayout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        getView().setLayoutParams(params);
        return this;
    }

    /**
     * Adds the view to the given parent on every call. A view can have only one parent, so calling
     * this again without removing the view first makes addView throw.
     */
    public AppPlayBrowser setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        parentView.addView(getView());
        return this;
    }

    public AppPlayBrowser(Activity activity, JsBridge jsBridge) {
        super(activity, jsBridge);
        // Replaces the stop control's text with a string taken from CommonNatives.
        setStopText(CommonNatives.GetS(7300));
    }

    @Override
    protected void handleHide() {
        super.handleHide();
        // Hide can come several times, from stop and from the navigation overrides; the null check
        // makes sure the receiver is unregistered only once.
        if (networkChangedReceiver != null) {
            networkChangedReceiver.unregister(activity);
            networkChangedReceiver = null;
        }
    }

    @Override
    protected void handleShow() {
        super.handleShow();
        // The null check makes repeated shows harmless: a second show while the browser is visible
        // registers no second receiver.
        if (networkChangedReceiver == null) {
            networkChangedReceiver = new NetworkChangedReceiver(this);
            networkChangedReceiver.register(activity);
        }
    }

    @Override
    protected void handleStop() {
        // over the game, the stop view (labelled by the game) also closes the browser
        super.handleStop();
        hide();
    }

    @Override
    public void hide() {
        super.hide();
        // The Lua callback runs at once on the caller's thread, while the view itself hides later
        // on the main looper through MSG_HIDE.
        CommonNatives.postOnLuaCtrlCallback("hide", "");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // show is queued after MSG_LOAD_URL on the same main-looper handler, so the page starts
        // loading before the view becomes visible and the receiver is registered.
        show();
    }

    @Override
    public void onNetworkCallback(String label) {
        callJsMethod("onNetworkCallback", label);
    }

    @Override
    public void openChargeStore() {
        // The browser is hidden before the store request goes to Lua, and the map, theme and room
        // overrides below follow the same order.
        hide();
        super.openChargeStore();
    }

    @Override
    public void openMapDetail(String mapId) {
        hide();
        super.openMapDetail(mapId);
    }

    @Override
    public void openMiniWorksTheme(String themeId) {
        hide();
        super.openMiniWorksTheme(themeId);
    }

    @Override
    public void openRoomsByOwidAndUinRangeOnMobile(String owid, String uinRange) {
        hide();
        super.openRoomsByOwidAndUinRangeOnMobile(owid, uinRange);
    }
}
