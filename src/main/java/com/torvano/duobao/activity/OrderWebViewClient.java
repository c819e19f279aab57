/*
 * Loads each requested URL into the same WebView and returns true, which marks the navigation as
 * handled by the app.
 */
package com.torvano.duobao.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OrderWebViewClient extends WebViewClient {
    final LuckyUserOrderActivity activity;

    OrderWebViewClient(LuckyUserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
