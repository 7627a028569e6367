/*
 * Adapts an AbsMiniShare to IMiniShare for a page. setMiniShare stores the wrapped share and
 * points its results at the callback given to the constructor. Every later call is forwarded to
 * that share and returns this wrapper for chaining. setMiniShare must come before any other call,
 * since each forwarding method uses miniShare directly.
 */
package org.syvirex.minishare;

import android.app.Activity;
import android.content.Intent;

/**
 * Share for a page: hands each call on to the wrapped share, whose results go to the callback.
 */
public class WebViewShare implements IMiniShare {
    private final OnMiniShareCallback onMiniShareCallback;
    private AbsMiniShare miniShare;

    /**
     * The activity argument is not kept; only the callback is stored, for setMiniShare to hand on.
     */
    public WebViewShare(Activity activity, OnMiniShareCallback onMiniShareCallback) {
        this.onMiniShareCallback = onMiniShareCallback;
    }

    public WebViewShare setMiniShare(AbsMiniShare miniShare) {
        this.miniShare = miniShare;
        miniShare.setOnMiniShareCallback(this.onMiniShareCallback);
        return this;
    }

    @Override
    public IMiniShare setFromGameClient(boolean fromGameClient) {
        this.miniShare.setFromGameClient(fromGameClient);
        return this;
    }

    @Override
    public IMiniShare StartOnlineShare(String platformName, String imgPath, String url, String title, String content, int shareType) {
        // The wrapped share's return value is dropped, so chained calls stay on this wrapper.
        this.miniShare.StartOnlineShare(platformName, imgPath, url, title, content, shareType);
        return this;
    }

    @Override
    public IMiniShare StartOnlineShare(String platformName, String imgPath, String url, String title, String content) {
        this.miniShare.StartOnlineShare(platformName, imgPath, url, title, content);
        return this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.miniShare.onActivityResult(requestCode, resultCode, data);
    }
}
