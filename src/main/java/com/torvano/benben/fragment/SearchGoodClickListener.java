/*
 * Tapping the shop search box starts SearchGoodActivity, using the shop fragment's activity as the
 * context and the fragment to launch it.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;

import com.torvano.benben.activity.SearchGoodActivity;

/**
 * 搜索框: 打开商品搜索
 */
class SearchGoodClickListener implements View.OnClickListener {

	final ShopFragment fragment;

	SearchGoodClickListener(ShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.activity, SearchGoodActivity.class));
	}
}
