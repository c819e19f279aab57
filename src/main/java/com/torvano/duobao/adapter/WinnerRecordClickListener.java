/*
 * Opens DuobaoRecordDetailActivity from a winner row of RecordMixedAdapter, sending gem_id, state
 * and goods_name; goods_name is "" when goodsName fails isValid.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuobaoRecordDetailActivity;
import com.torvano.duobao.model.ProductSummary;

class WinnerRecordClickListener implements View.OnClickListener {
	final RecordMixedAdapter outer;
	final ProductSummary summary;

	WinnerRecordClickListener(RecordMixedAdapter outer, ProductSummary summary) {
		this.outer = outer;
		// Holds the summary of its row; the adapter builds a new listener on each getView.
		this.summary = summary;
	}

	@Override
	public void onClick(View view) {
		// 夺宝详情
		outer.context.startActivity(new Intent(outer.context, DuobaoRecordDetailActivity.class)
				.putExtra("gem_id", summary.gemId)
				.putExtra("state", summary.state)
				.putExtra("goods_name", AppUtils.isValid(summary.goodsName) ? summary.goodsName : ""));
	}
}
