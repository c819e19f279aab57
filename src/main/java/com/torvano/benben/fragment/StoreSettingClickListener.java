/*
 * Tap handler for the horizontal image strip: looks up the tapped item in the fragment's newItems
 * and runs its ad action for the current store.
 */
package com.torvano.benben.fragment;

import android.view.View;

import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild.StoreSettingChildItem;
import com.torvano.benben.view.MyHorizontalScrollView;

/**
 * 横向图片栏(newItems)的点击
 */
class StoreSettingClickListener implements MyHorizontalScrollView.OnItemClickListener {

	final ShopFragment fragment;

	StoreSettingClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		// The position indexes fragment.newItems directly, so the strip must show those items in
		// the same order.
		StoreSettingChildItem item = fragment.newItems.get(position);
		fragment.handleAdAction(item.type, item.data, fragment.storeId + "");
	}
}
