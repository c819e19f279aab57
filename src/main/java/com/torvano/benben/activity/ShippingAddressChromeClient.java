/*
 * Tracks page load progress for the shipping address web view.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShippingAddressChromeClient extends WebChromeClient {

    final ShippingAddressActivity addressActivity;

    ShippingAddressChromeClient(ShippingAddressActivity activity) {
        this.addressActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // At 100 the progress bar hides and the back layout is shown and made clickable. Any lower
        // value keeps the bar visible, and nothing here hides the back layout again.
        if (newProgress == 100) {
            addressActivity.progressBar.setVisibility(View.GONE);
            addressActivity.backLayout.setVisibility(View.VISIBLE);
            addressActivity.backLayout.setClickable(true);
        } else {
            addressActivity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
