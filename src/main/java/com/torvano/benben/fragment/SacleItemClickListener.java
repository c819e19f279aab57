/*
 * Opens ProductDetailActivity for a tapped goods row. goodsId is taken from the shared
 * SearchGoodShowActivity.searchResult while isSort is set, and from SacleFragment's own
 * searchResult otherwise. The product URL and store id are passed as extras.
 */
package com.torvano.benben.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torvano.benben.activity.ProductDetailActivity;
import com.torvano.benben.activity.SearchGoodShowActivity;

class SacleItemClickListener implements AdapterView.OnItemClickListener {
    final SacleFragment sacleFragment;

    SacleItemClickListener(SacleFragment sacleFragment) {
        this.sacleFragment = sacleFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //商品详情页面
        String goodsId = "";
        // The click position indexes directly into the chosen goodsList, which must still match
        // the rows on screen.
        if (SearchGoodShowActivity.isSort){
            goodsId = SearchGoodShowActivity.searchResult.goodsList.get(position).goodsId;
        }else {
            goodsId = sacleFragment.searchResult.goodsList.get(position).goodsId;
        }
        // For example, goodsId 15 and storeId 2 produce a query ending goods_id=15&store_id=2, and
        // the "storeid" extra is the text "2".
        String uri = "http://www.shop.example/mobile.php?s=Goods/info&goods_id="+goodsId+"&store_id="+sacleFragment.storeId;
        sacleFragment.startActivity(new Intent(sacleFragment.getActivity(), ProductDetailActivity.class).putExtra("product_url", uri).putExtra("storeid", sacleFragment.storeId+""));
    }


}
