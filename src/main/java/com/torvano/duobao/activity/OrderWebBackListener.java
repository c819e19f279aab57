/*
 * Steps back one page in the order WebView while it has history, and finishes the activity once
 * there is nothing left to go back to.
 */
package com.torvano.duobao.activity;

import android.view.View;

class OrderWebBackListener implements View.OnClickListener {
    final LuckyUserOrderActivity activity;

    OrderWebBackListener(LuckyUserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
