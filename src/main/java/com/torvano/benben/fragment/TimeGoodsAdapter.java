/*
 * Adapter for the time fragment's goods grid or list. goods() picks the data source on every call:
 * the search activity's shared result while SearchGoodShowActivity.isSort is set, otherwise the
 * fragment's own shopList. TimeItemClickListener uses the same goods() so that tap positions match
 * the rows shown. The row layout is chosen from SearchGoodShowActivity.isListType when a row is
 * inflated.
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
import com.torvano.benben.domain.ShopSearchShopBean.ShopSearchShopDtailBean;

import java.util.List;

/**
 * 时间fragment的适配器: 排序搜索时用搜索界面的结果, 否则用本fragment的结果
 */
class TimeGoodsAdapter extends BaseAdapter {

	final TimeFragment fragment;

	TimeGoodsAdapter(TimeFragment fragment) {
		this.fragment = fragment;
	}

	List<ShopSearchShopDtailBean> goods() {
		if (SearchGoodShowActivity.isSort) {
			// A missing search result gives null rather than an empty list, which getCount turns
			// into 0.
			return SearchGoodShowActivity.searchResult == null ? null : SearchGoodShowActivity.searchResult.goodsList;
		}
		return fragment.shopList;
	}

	@Override
	public int getCount() {
		// goods() is called twice here, so the list source is checked again each time.
		return goods() == null ? 0 : goods().size();
	}

	@Override
	public Object getItem(int position) {
		return goods().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		if (root == null) {
			// Only new rows read isListType; a recycled convertView keeps the layout it was
			// inflated with.
			root = fragment.getActivity().getLayoutInflater().inflate(
					SearchGoodShowActivity.isListType ? R.layout.product_list : R.layout.product_entry, null);
		}
		ShopSearchShopDtailBean good = goods().get(position);
		((TextView) root.findViewById(R.id.productTitle)).setText(good.goodsName);
		((TextView) root.findViewById(R.id.productPrice)).setText(good.goodsPrice);
		((TextView) root.findViewById(R.id.productSale)).setText(good.goodsSalenum + "人付款");
		// The image address is built from the good's storeId and goodsImage path, and ImageLoader
		// loads it asynchronously into the row's image view.
		ImageLoader.getInstance().displayImage("http://www.shop.example/data/upload/shop/store/goods/" + good.storeId + "/" + good.goodsImage,
				(ImageView) root.findViewById(R.id.productImage));
		return root;
	}
}
