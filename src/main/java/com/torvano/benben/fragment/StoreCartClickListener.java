/*
 * The cart button opens ShoppingCartActivity for the current store, whose id is passed as a string
 * under "storeid".
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.ShoppingCartActivity;

/**
 * 购物车
 */
class StoreCartClickListener implements View.OnClickListener {

	final ShopFragment fragment;

	StoreCartClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.activity, ShoppingCartActivity.class).putExtra("storeid", fragment.storeId + ""));
	}
}
