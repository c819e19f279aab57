/*
 * Opens the product detail page for the tapped good. The product URL is built from the good's id
 * and the fragment's store id, and the store id is also passed separately as "storeid".
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.ProductDetailActivity;

/**
 * 点击商品: 打开商品详情
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {

	final TimeFragment fragment;

	TimeItemClickListener(TimeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		// The good is read through resultAdapter.goods(), so i maps to the same list the adapter
		// is showing, sorted search results or the fragment's own.
		String url = "http://www.app-host.example/mobile.php?s=Goods/info&goods_id="
				+ fragment.resultAdapter.goods().get(i).goodsId + "&store_id=" + fragment.storeId;
		fragment.startActivity(new Intent(fragment.getActivity(), ProductDetailActivity.class)
				.putExtra("product_url", url).putExtra("storeid", fragment.storeId + ""));
	}
}
