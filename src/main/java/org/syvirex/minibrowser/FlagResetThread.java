/*
 * Opens the AppPlayJsBridge ad gate again after sleeping about two seconds on its own thread; the
 * gate opens even if the sleep is interrupted.
 */
package org.syvirex.minibrowser;

class FlagResetThread extends Thread {
    final AppPlayJsBridge bridge;

    FlagResetThread(AppPlayJsBridge appPlayJsBridge) {
        this.bridge = appPlayJsBridge;
    }

    @Override
    public void run() {
        try {
            sleep(2000);
        } catch (Exception e) {
        }
        AppPlayJsBridge.accessSetTimerRun(false);
    }
}
