/*
 * Calls stop on the JsBridge's browser when run, on whatever thread the caller posts it to.
 */
package org.syvirex.minibrowser;

class BrowserStopTask implements Runnable {
    final /* synthetic */ org.syvirex.minibrowser.JsBridge this$0;

    BrowserStopTask(final org.syvirex.minibrowser.JsBridge jsBridge) {
        this.this$0 = jsBridge;
    }

    public void run() {
        this.this$0.iBrowser.stop();
    }
}
