/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true marks the navigation as handled here.
 */
package com.torvano.duobao.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonProblemWebViewClient extends WebViewClient {

    final CommonProblemActivity activity;

    CommonProblemWebViewClient(CommonProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
