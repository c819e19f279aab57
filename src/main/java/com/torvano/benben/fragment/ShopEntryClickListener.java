/*
 * Topic entry tap handler: runs the shop fragment's ad action with the entry's type and data and
 * the fragment's store id.
 */
package com.torvano.benben.fragment;

import android.view.View;

/**
 * 专题入口: 按入口的类型和内容打开页面
 */
class ShopEntryClickListener implements View.OnClickListener {

	final ShopFragment fragment;
	final String type;
	final String data;

	ShopEntryClickListener(ShopFragment fragment, String type, String data) {
		this.fragment = fragment;
		this.type = type;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// storeId + "" turns the id into the string handleAdAction takes; type and data stay as
		// they were given to the constructor.
		fragment.handleAdAction(type, data, fragment.storeId + "");
	}
}
