/*
 * Opens DuocommodityActivty for the product its row was bound to, through the adapter's context,
 * sending gem_id, state and isshow set to true.
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.duobao.activity.DuocommodityActivty;
import com.torvano.duobao.model.OngoingProduct;

class GoodsListShowListener implements View.OnClickListener {
	final GoodsListAdapter outer;
	final OngoingProduct product;

	GoodsListShowListener(GoodsListAdapter outer, OngoingProduct product) {
		this.outer = outer;
		// The product is fixed per bind, since GoodsListAdapter builds a new listener on every
		// getView call.
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		//宝贝详情
		outer.context.startActivity(new Intent(outer.context, DuocommodityActivty.class)
				.putExtra("gem_id", product.gemId)
				.putExtra("state", product.state)
				.putExtra("isshow", true));
	}
}
