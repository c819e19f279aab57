/*
 * Opens ProductDetailActivity on a server page whose URL is built at click time from the static
 * storeId and gemId2. The URL therefore reflects the latest ok detail reply stored by
 * DuocommodityHandler. iscomplain is set to true.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.ProductDetailActivity;

class StoreProductClickListener implements View.OnClickListener {

    final DuocommodityHandler handler;

    StoreProductClickListener(DuocommodityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        String url = "http://www.app-server.example/mobile.php?s=/Zero/reckon/store_id/"
                + DuocommodityActivty.storeId + "/gem_id/"
                + DuocommodityActivty.gemId2 + ".html";
        handler.activity.startActivity(new Intent(
                BaseActivity.currentActivity,
                ProductDetailActivity.class).putExtra(
                "product_url",
                url).putExtra("iscomplain", true));
    }
}
