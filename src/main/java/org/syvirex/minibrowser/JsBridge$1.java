package org.syvirex.minibrowser;

class JsBridge$1 implements Runnable {
    final /* synthetic */ org.syvirex.minibrowser.JsBridge this$0;

    JsBridge$1(final org.syvirex.minibrowser.JsBridge jsBridge) {
        this.this$0 = jsBridge;
    }

    public void run() {
        this.this$0.iBrowser.stop();
    }
}
