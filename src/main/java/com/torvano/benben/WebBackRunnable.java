/*
 * Runs on the UI thread for WebPayBridge.onBack. It goes back in the WebView's history when it can
 * and otherwise finishes the activity, including when the bridge has no WebView.
 */
package com.torvano.benben;

class WebBackRunnable implements Runnable {
    private final WebPayBridge bridge;

    WebBackRunnable(WebPayBridge bridge) {
        this.bridge = bridge;
    }

    public void run() {
        if (this.bridge.webView != null && this.bridge.webView.canGoBack()) {
            this.bridge.webView.goBack();
        } else {
            this.bridge.activity.finish();
        }
    }
}
