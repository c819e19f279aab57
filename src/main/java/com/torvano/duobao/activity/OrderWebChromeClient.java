/*
 * Mirrors page loading progress on the activity's progress bar: a value below 100 shows the bar at
 * that value, and 100 hides it. Example: 40 shows the bar at 40, and it stays hidden after 100
 * until a later load reports less.
 */
package com.torvano.duobao.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OrderWebChromeClient extends WebChromeClient {
    final LuckyUserOrderActivity activity;

    OrderWebChromeClient(LuckyUserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }
}
