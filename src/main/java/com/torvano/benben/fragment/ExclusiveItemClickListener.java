/*
 * Opens the goods detail page for a tapped recommended item.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.domain.ExclusiveRecommendedBean.ItemDataBean.ItemDataChildBean;

/**
 * 专属推荐商品: 打开商品详情
 */
class ExclusiveItemClickListener implements AdapterView.OnItemClickListener {

	final ShopFragment fragment;

	ExclusiveItemClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes recommendedGoods directly, so the list must have no header and must
		// match this order.
		ItemDataChildBean goods = fragment.recommendedGoods.get(position);
		fragment.handleAdAction("goods", goods.goodsId, fragment.storeId + "");
	}
}
