package org.syvirex.platformad;

/**
 * Receives the result of an ad played for the browser.
 */
public interface OnBrowserAdCallback {
    void PlayAdCallback(int retCode);
}
