package org.syvirex.minishare;

/**
 * Told the outcome of a share.
 */
public interface OnMiniShareCallback {
    void onShareResult(String platform, boolean isSuccess);
}
