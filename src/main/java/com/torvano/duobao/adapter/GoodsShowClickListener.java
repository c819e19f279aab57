/*
 * Opens DuocommodityActivty from an activeType row of RecordMixedAdapter, through the adapter's
 * context, sending gem_id, state and isshow set to true.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.ProductSummary;

class GoodsShowClickListener implements View.OnClickListener {
	final RecordMixedAdapter outer;
	final ProductSummary summary;

	GoodsShowClickListener(RecordMixedAdapter outer, ProductSummary summary) {
		this.outer = outer;
		// Holds the summary of the row it was attached to; the adapter makes a new one per bind.
		this.summary = summary;
	}

	@Override
	public void onClick(View view) {
		//宝贝详情
		outer.context.startActivity(new Intent(outer.context, DuocommodityActivty.class)
				.putExtra("gem_id", summary.gemId)
				.putExtra("state", summary.state)
				.putExtra("isshow", true));
	}
}
