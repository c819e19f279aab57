package com.torvano.benben.activity;

import android.view.View;

/**
 * Finishes the shopping cart activity on any click of the view it is attached to.
 */
class ShoppingCartBackClickListener implements View.OnClickListener {

	final ShoppingCartActivity shoppingCartActivity;

	ShoppingCartBackClickListener(ShoppingCartActivity activity) {
		this.shoppingCartActivity = activity;
	}

	@Override
	public void onClick(View v) {
		shoppingCartActivity.finish();
	}
}
