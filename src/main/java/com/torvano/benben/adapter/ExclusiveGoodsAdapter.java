/*
 * Lists recommended goods as rows with an image, a title and a promotion price. Each bind reads
 * the item by position, builds the image URL from the store id and image name, and hands it to a
 * new BitmapUtils instance for loading. Row views are cached in an ExclusiveGoodsHolder tag.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.ExclusiveRecommendedBean.ItemDataBean.ItemDataChildBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ExclusiveGoodsAdapter extends BaseAdapter {
	
	private Context context;
	private List<ItemDataChildBean> items;
	@Override
	public Object getItem(int position) {
		return getExclusiveItem(position);
	}
	
	public ExclusiveGoodsAdapter(Context context,
			List<ItemDataChildBean> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must not be null; the list is held by reference, so outside changes show on the
		// next refresh.
		return items.size();
	}
	
	public ItemDataChildBean getExclusiveItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ExclusiveGoodsHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.exclusive_goods_item_child,
					null);
			holder = new ExclusiveGoodsHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ExclusiveGoodsHolder) convertView.getTag();
		}
		
		String goodsImage = getExclusiveItem(position).goodsImage;
		String goodsName = getExclusiveItem(position).goodsName;
		String goodsPromotionPrice = getExclusiveItem(position).goodsPromotionPrice;
		// The URL is the goods upload path followed by storeId, a slash and goodsImage; storeId 12
		// with "a.jpg" ends in "/12/a.jpg".
		String imgUrl = "http://www.appserver.example/data/upload/shop/store/goods/" + getExclusiveItem(position).storeId + "/" + goodsImage;
		try {
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			bitmapUtils.display(holder.image, imgUrl);
			holder.titleText.setText(goodsName);
			// The price gets a yuan sign and a space in front, so "9.90" shows as "￥ 9.90".
			holder.priceText.setText("￥ " + goodsPromotionPrice);
		} catch (Exception e) {
			// Any failure while loading or setting text is logged, and the row is still returned.
			e.printStackTrace();
		}
		return convertView;
	}

}
