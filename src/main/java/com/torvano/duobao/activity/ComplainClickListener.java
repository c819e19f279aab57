package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.ProductDetailActivity;

/**
 * Opens the complaint page. It reads skipUrl at click time, so it always uses the latest loaded
 * skip URL.
 */
class ComplainClickListener implements View.OnClickListener {

    final DuocommodityHandler handler;

    ComplainClickListener(DuocommodityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        handler.activity.startActivity(new Intent(BaseActivity.currentActivity,
                ProductDetailActivity.class).putExtra("product_url",
                handler.activity.skipUrl).putExtra("iscomplain", true));
    }
}
