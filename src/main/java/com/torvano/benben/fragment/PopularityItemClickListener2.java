/*
 * Handles item taps the same way as PopularityItemClickListener: it builds the goods-info URL for
 * the tapped position and opens ProductDetailActivity with that URL and the store id.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;

class PopularityItemClickListener2 implements AdapterView.OnItemClickListener {

	final PopularityFragment fragment;

	PopularityItemClickListener2(PopularityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		StringBuffer urlBuff = new StringBuffer();
		urlBuff.append("http://www.app-host.example/mobile.php?s=Goods/info&goods_id=");
		urlBuff.append(SearchGoodShowActivity.isSort ? SearchGoodShowActivity.searchResult.goodsList.get(i).goodsId : fragment.searchResult.goodsList.get(i).goodsId);
		urlBuff.append("&store_id=").append(fragment.storeId);
		// storeid is passed as text, so storeId 7 arrives as the string "7", while product_url
		// carries the full query.
		Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class).putExtra("product_url", urlBuff.toString()).putExtra("storeid", fragment.storeId + "");
		fragment.startActivity(intent);
	}
}
