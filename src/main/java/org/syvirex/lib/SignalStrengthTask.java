/*
 * Runs on the UI thread and registers a one-shot signal-strength listener.
 */
package org.syvirex.lib;

final class SignalStrengthTask implements Runnable {

    @Override
    public void run() {
        GameBaseActivity.accessGetMobileSignalStrength(GameBaseActivity.sBaseActivity);
    }
}
