/*
 * Opens DuobaoRecordDetailActivity from a SimpleRecordAdapter row, sending gem_id, state and
 * goods_name through the adapter's context; goods_name is "" when goodsName fails isValid.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuobaoRecordDetailActivity;
import com.torvano.duobao.model.WinningRecord;

class SimpleRecordClickListener implements View.OnClickListener {
	final SimpleRecordAdapter outer;
	final WinningRecord record;

	SimpleRecordClickListener(SimpleRecordAdapter outer, WinningRecord record) {
		this.outer = outer;
		// Holds the record of the row it was attached to; a new listener is made on each getView.
		this.record = record;
	}

	@Override
	public void onClick(View view) {
		// 宝贝夺宝详情
		outer.context.startActivity(new Intent(outer.context, DuobaoRecordDetailActivity.class)
				.putExtra("gem_id", record.gemId)
				.putExtra("state", record.state)
				.putExtra("goods_name", AppUtils.isValid(record.goodsName) ? record.goodsName : ""));
	}
}
