/*
 * Opens ProductDetailActivity for a tapped PopularityFragment item. It builds the goods-info URL
 * from the goods id at that position and the fragment's storeId.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;

class PopularityItemClickListener implements AdapterView.OnItemClickListener {

	final PopularityFragment fragment;

	PopularityItemClickListener(PopularityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
		StringBuffer urlBuff = new StringBuffer();
		urlBuff.append("http://www.app-host.example/mobile.php?s=Goods/info&goods_id=");
		// When SearchGoodShowActivity.isSort is set, the id comes from that activity's static
		// searchResult, otherwise from the fragment's, so i must index whichever list is shown;
		// goodsId 42 with storeId 7 ends in goods_id=42&store_id=7.
		urlBuff.append(SearchGoodShowActivity.isSort ? SearchGoodShowActivity.searchResult.goodsList.get(i).goodsId : fragment.searchResult.goodsList.get(i).goodsId);
		urlBuff.append("&store_id=").append(fragment.storeId);
		Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class).putExtra("product_url", urlBuff.toString()).putExtra("storeid", fragment.storeId + "");
		fragment.startActivity(intent);
	}
}
