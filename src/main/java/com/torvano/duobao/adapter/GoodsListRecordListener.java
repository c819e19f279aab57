/*
 * Opens DuobaoRecordDetailActivity for the product its row was bound to, sending gem_id, state and
 * goods_name through the adapter's context; a goods name that fails isValid is sent as "".
 */
package com.torvano.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.utils.AppUtils;
import com.torvano.duobao.activity.DuobaoRecordDetailActivity;
import com.torvano.duobao.model.OngoingProduct;

class GoodsListRecordListener implements View.OnClickListener {
	final GoodsListAdapter outer;
	final OngoingProduct product;

	GoodsListRecordListener(GoodsListAdapter outer, OngoingProduct product) {
		this.outer = outer;
		// The product is fixed when the listener is built, at each getView call.
		this.product = product;
	}

	@Override
	public void onClick(View view) {
		// 宝贝夺宝记录详情
		outer.context.startActivity(new Intent(outer.context, DuobaoRecordDetailActivity.class)
				.putExtra("gem_id", product.gemId)
				.putExtra("state", product.state)
				.putExtra("goods_name", AppUtils.isValid(product.goodsName) ? product.goodsName : ""));
	}
}
