/*
 * Declares what the browser offers its hosts and the JavaScript bridge: view access, page loading
 * and script calls, history and bar controls, lifecycle forwarding, and actions sent to the game
 * such as opening a map, the store or a room list. BaseBrowserImpl implements it and posts many of
 * these calls to the main looper.
 */
package org.syvirex.minibrowser;

import android.content.Intent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

public interface IBrowser {
    View getView();

    WebView getWebView();

    void setShareBtnVisibility(boolean visible);

    void startWebViewShare();

    /**
     * Calls a page function by name with no arguments.
     */
    void callJsMethod(String methodName);

    /**
     * Arguments become JavaScript literals: strings are quoted and other values are written with
     * String.valueOf.
     */
    void callJsMethod(String methodName, Object... args);

    void loadUrl(String url);

    void back();

    void forward();

    void reload();

    void stop();

    void hideTopBar();

    void showTopBar();

    void hideBottomBar();

    void showBottomBar();

    void hide();

    void show();

    void onDestroy();

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns the browser itself, so calls can be chained.
     */
    IBrowser setOrientation(int orientation);

    void openRoomsByOwidAndUinRangeOnMobile(String owid, String uinRange);

    void openChargeStore();

    void openMapDetail(String mapId);

    void openMiniWorksTheme(String themeId);

    void addRewardItem(int itemId, int num);
}
