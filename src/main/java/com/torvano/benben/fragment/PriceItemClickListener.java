/*
 * Opens ProductDetailActivity for a tapped goods row. goodsId is taken from the shared
 * SearchGoodShowActivity.searchResult while isSort is set, and from the fragment's own
 * searchResult otherwise. The product URL and the store id are passed as extras.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;

/**
 * 价格fragment 点击具体商品监听事件
 */
class PriceItemClickListener implements AdapterView.OnItemClickListener {
    final PriceFragment priceFragment;

    PriceItemClickListener(PriceFragment priceFragment) {
        this.priceFragment = priceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //商品详情页面 商品ID
        String goodsId = "";
        // Position indexes straight into the chosen goodsList, so the list must still match what
        // the adapter displayed.
        if (SearchGoodShowActivity.isSort){
            goodsId = SearchGoodShowActivity.searchResult.goodsList.get(position).goodsId;
        }else {
            goodsId = priceFragment.searchResult.goodsList.get(position).goodsId;
        }
        // goods_id and store_id go into the query string. For example, goodsId 88 and storeId 5
        // give a query ending goods_id=88&store_id=5, and the "storeid" extra is the text "5".
        String uri = "http://www.shop.example/mobile.php?s=Goods/info&goods_id="+goodsId+"&store_id="+priceFragment.storeId;
        priceFragment.startActivity(new Intent(priceFragment.getActivity(), ProductDetailActivity.class).putExtra("product_url", uri).putExtra("storeid", priceFragment.storeId+""));
    }
}
