/*
 * Handles a tap on one ad image built by DuocommodityHandler. It reports the ad's index to the
 * screen, then opens ProductDetailActivity on that ad's link with the complain flag set.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.ProductDetailActivity;

class BannerItemClickListener implements View.OnClickListener {

    final String url;
    final DuocommodityHandler handler;

    final int index;

    BannerItemClickListener(DuocommodityHandler handler, int index, String url) {
        this.handler = handler;
        this.index = index;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        handler.activity.recordAdClick(index);

        // product_url is the ad link captured when the image view was built, not re-read from
        // advList at click time.
        handler.activity.startActivity(new Intent(BaseActivity.currentActivity,
                ProductDetailActivity.class).putExtra("product_url", url).putExtra("iscomplain",
                true));
    }
}
