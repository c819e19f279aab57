/*
 * Tap handler for setting grids that runs the tapped item's ad action for the current store. The
 * item is taken from the grid's own adapter, so one listener serves any grid whose adapter returns
 * StoreSettingChildItem.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild.StoreSettingChildItem;

/**
 * 设置栏目格子的点击: 条目取自格子的适配器
 */
class StoreSettingItemClickListener implements AdapterView.OnItemClickListener {

	final ShopFragment fragment;

	StoreSettingItemClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast assumes the adapter's getItem returns StoreSettingChildItem; any other item
		// type throws ClassCastException.
		StoreSettingChildItem item = (StoreSettingChildItem) parent.getAdapter().getItem(position);
		fragment.handleAdAction(item.type, item.data, fragment.storeId + "");
	}
}
