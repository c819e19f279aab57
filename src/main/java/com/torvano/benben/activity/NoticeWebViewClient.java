/*
 * Keeps links tapped in the notice page loading inside this same WebView.
 */
package com.torvano.benben.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class NoticeWebViewClient extends WebViewClient {
    private final SysNoticeDetailActivity activity;

    NoticeWebViewClient(SysNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return false;
    }
}
