/*
 * Starts LuckyUserOrderActivity for one winning record, passing its gemId as "gem_id" and
 * goodsName as "goods_name"; the context comes from the LuckyRecordAdapter that sets this listener
 * on the row's action button.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.LuckyUserOrderActivity;
import com.torvano.duobao.model.OpenedProduct;

class LuckyOrderClickListener implements View.OnClickListener {
	final LuckyRecordAdapter adapter;
	final OpenedProduct product;

	/**
	 * @param luckyRecordAdapter
	 * @param product
	 */
	LuckyOrderClickListener(LuckyRecordAdapter luckyRecordAdapter, OpenedProduct product) {
		adapter = luckyRecordAdapter;
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		adapter.context.startActivity(new Intent(adapter.context, LuckyUserOrderActivity.class).putExtra("gem_id", product.gemId).putExtra("goods_name", product.goodsName));
	}
}
