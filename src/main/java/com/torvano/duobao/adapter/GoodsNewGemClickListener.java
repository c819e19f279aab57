/*
 * Opens DuocommodityActivty from a winner row of RecordMixedAdapter, sending gem_id, state and
 * new_gem_id; when newGemId fails isValid the string "0" is sent, so the extra is always set.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.ProductSummary;

class GoodsNewGemClickListener implements View.OnClickListener {
	final RecordMixedAdapter outer;
	final ProductSummary summary;

	GoodsNewGemClickListener(RecordMixedAdapter outer, ProductSummary summary) {
		this.outer = outer;
		// Bound to one row's summary and replaced on each getView.
		this.summary = summary;
	}

	@Override
	public void onClick(View view) {
		//宝贝详情
		outer.context.startActivity(new Intent(outer.context, DuocommodityActivty.class)
				.putExtra("gem_id", summary.gemId)
				.putExtra("state", summary.state)
				.putExtra("new_gem_id", AppUtils.isValid(summary.newGemId) ? summary.newGemId : "0"));
	}
}
