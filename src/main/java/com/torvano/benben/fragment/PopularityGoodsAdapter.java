/*
 * Supplies goods rows to the popularity fragment's list or grid. While the static
 * SearchGoodShowActivity.isSort flag is set, both the row count and each row's data come from
 * SearchGoodShowActivity.searchResult.goodsList; otherwise they come from the fragment's shopList.
 * getCount and getView must therefore see the same flag value. The static isListType flag picks
 * the list or grid row layout when a row is first inflated, and each row's views are cached in a
 * PopularityViewHolder stored as the row's tag.
 */
package com.torvano.benben.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;
import com.torvano.benben.activity.SearchGoodShowActivity;

/**
 * 人气fragment,适配器
 *
 */
class PopularityGoodsAdapter extends BaseAdapter {
    /**
     * Owner fragment, read for its shopList and its activity's layout inflater.
     */
    final PopularityFragment popularityFragment;

    PopularityGoodsAdapter( PopularityFragment popularityFragment) {
        this.popularityFragment = popularityFragment;
    }

    @Override
    public int getCount() {
        // The count stays 0 when the chosen source is null, so the view shows no rows and getView
        // is never asked for one.
        int count = 0;
        if (SearchGoodShowActivity.isSort) {
            if (SearchGoodShowActivity.searchResult != null) {
                count = SearchGoodShowActivity.searchResult.goodsList.size();
            }
        }else {
            if (popularityFragment.shopList!=null) {
                count = popularityFragment.shopList.size();
            }
        }
        return count;

    }

    @Override
    public Object getItem( int position ) {
        return null;
    }

    @Override
    public long getItemId( int position ) {
        return 0;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        View root = null;
        PopularityViewHolder vh = null;
        // A recycled row keeps the layout it was first inflated with, even if isListType has
        // changed since then. Only newly inflated rows follow the current flag.
        if (convertView == null) {
            if (SearchGoodShowActivity.isListType) {
                root = popularityFragment.getActivity().getLayoutInflater().inflate(R.layout.product_list,null);
            }else {
                root = popularityFragment.getActivity().getLayoutInflater().inflate(R.layout.product_entry,null);
            }
            vh = new PopularityViewHolder(popularityFragment);
            vh.titleView = (TextView) root.findViewById(R.id.productTitle);
            vh.priceView = (TextView) root.findViewById(R.id.productPrice);
            vh.salesView = (TextView) root.findViewById(R.id.productSale);
            vh.imageView = (ImageView) root.findViewById(R.id.productImage);
            root.setTag(vh);
        } else {
            root = convertView;
            vh = (PopularityViewHolder) root.getTag();
        }
        if (SearchGoodShowActivity.isSort) {
            //排序
            String uri = "http://www.shop.example/data/upload/shop/store/goods/"+SearchGoodShowActivity.searchResult.goodsList.get(position).storeId+"/";

            vh.titleView.setText(SearchGoodShowActivity.searchResult.goodsList.get(position).goodsName);
            vh.priceView.setText(SearchGoodShowActivity.searchResult.goodsList.get(position).goodsPrice);
            // The sales count is shown with a fixed text suffix appended to goodsSalenum.
            vh.salesView.setText(SearchGoodShowActivity.searchResult.goodsList.get(position).goodsSalenum+"人付款");
            ImageLoader.getInstance().displayImage(uri+SearchGoodShowActivity.searchResult.goodsList.get(position).goodsImage,vh.imageView);
        }else {
            //没排序的
            String uri = "http://www.shop.example/data/upload/shop/store/goods/"+popularityFragment.shopList.get(position).storeId+"/";

            vh.titleView.setText(popularityFragment.shopList.get(position).goodsName);
            vh.priceView.setText(popularityFragment.shopList.get(position).goodsPrice);
            vh.salesView.setText(popularityFragment.shopList.get(position).goodsSalenum+"人付款");
            ImageLoader.getInstance().displayImage(uri+popularityFragment.shopList.get(position).goodsImage,vh.imageView);
        }
        return root;
    }
}
