/*
 * Per-item click listener that records an ad click for its fixed list position and then opens the
 * product detail screen for its URL.
 */
package com.torvano.duobao.activity;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.BaseActivity;
import com.torvano.benben.activity.ProductDetailActivity;

class DuoBaoDetailsClickListener implements View.OnClickListener {

	final DuoBaoDetailsActivity activity;
	final int position;
	final String productUrl;

	DuoBaoDetailsClickListener(DuoBaoDetailsActivity activity, int position,
			String productUrl) {
		this.activity = activity;
		this.position = position;
		this.productUrl = productUrl;
	}

	@Override
	public void onClick(View view) {
		this.activity.recordAdClick(this.position);

		// The intent is built with BaseActivity.currentActivity as context but started from the
		// held activity; it carries the product URL and an iscomplain flag set to true.
		this.activity.startActivity(new Intent(BaseActivity.currentActivity,
				ProductDetailActivity.class).putExtra("product_url",
				productUrl).putExtra("iscomplain", true));

	}

}
