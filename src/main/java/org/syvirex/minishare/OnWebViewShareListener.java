package org.syvirex.minishare;

import android.os.Bundle;

/**
 * Hears the share dialog: a platform picked, and the outcome of a share.
 */
public interface OnWebViewShareListener {
    void onWebViewShareClick(String platform, Bundle bundle);

    void onShareResult(String platform, boolean isSuccess);
}
