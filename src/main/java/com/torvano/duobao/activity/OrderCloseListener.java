/*
 * Finishes LuckyUserOrderActivity on click, without stepping back through the WebView history the
 * way OrderWebBackListener does.
 */
package com.torvano.duobao.activity;

import android.view.View;

class OrderCloseListener implements View.OnClickListener {
    final LuckyUserOrderActivity activity;

    OrderCloseListener(LuckyUserOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
