/*
 * Opens DuocommodityActivty from a SimpleRecordAdapter row, sending gem_id, state and new_gem_id;
 * "0" replaces a newGemId that fails isValid, so the extra is always set.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.WinningRecord;

class SimpleGoodsClickListener implements View.OnClickListener {
	final SimpleRecordAdapter outer;
	final WinningRecord record;

	SimpleGoodsClickListener(SimpleRecordAdapter outer, WinningRecord record) {
		this.outer = outer;
		// The record is fixed per bind, as the adapter builds a new listener on each getView.
		this.record = record;
	}


	@Override
	public void onClick(View view) {
		// 宝贝详情
		outer.context.startActivity(new Intent(outer.context, DuocommodityActivty.class)
				.putExtra("gem_id", record.gemId)
				.putExtra("state", record.state)
				.putExtra("new_gem_id", AppUtils.isValid(record.newGemId) ? record.newGemId : "0"));

	}
}
