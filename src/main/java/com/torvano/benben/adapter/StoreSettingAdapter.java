/*
 * Binds store setting items to rows with a title, a subtitle, optional extra text and an icon. For
 * each bind the data text goes through AppUtils cleaning and validation, then splits on the
 * full-width comma into up to three shown fields. The image name, if present, is appended to the
 * special upload path and loaded with a new BitmapUtils. Row views are cached in a
 * StoreSettingHolder tag.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild.StoreSettingChildItem;
import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class StoreSettingAdapter extends BaseAdapter {

	private Context context;
	private List<StoreSettingChildItem> items;

	@Override
	public Object getItem(int position) {
		// Delegates to getSettingItem, so it throws for a position outside the list.
		return getSettingItem(position);
	}

	public StoreSettingAdapter(Context context,
			List<StoreSettingChildItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public StoreSettingChildItem getSettingItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		StoreSettingHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.store_setting_item_child,
					null);
			holder = new StoreSettingHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_content_title);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.tv_content_sub_title);
			holder.extraText = (TextView) convertView
					.findViewById(R.id.tv_extra_title);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.ic_content);
			convertView.setTag(holder);
		} else {
			holder = (StoreSettingHolder) convertView.getTag();
		}
		
		//处理文字数据
		if (!TextUtils.isEmpty(getSettingItem(position).data)) {
			String itemContentData = AppUtils.cleanText(getSettingItem(position).data);
			if (AppUtils.isValidText(itemContentData)) {
				// Example: "Sale，Today，Free" gives title Sale, subtitle Today and a visible extra
				// Free; an ASCII comma would not split.
				String[] splitItemData = itemContentData.split("，");
				if (splitItemData != null) {
					if (splitItemData.length >= 3) {
						holder.titleText.setText(splitItemData[0]);
						holder.subtitleText.setText(splitItemData[1]);
						holder.extraText.setVisibility(View.VISIBLE);
						holder.extraText.setText(splitItemData[2]);
					} else {
						holder.titleText.setText(splitItemData[0]);
						// With one or two parts the subtitle falls back to an empty string, and
						// the extra field is hidden but keeps its layout space.
						holder.subtitleText.setText(splitItemData.length > 1 ? splitItemData[1] : "");
						holder.extraText.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		//处理图片数据
		if (!TextUtils.isEmpty(getSettingItem(position).image)) {
			// 设置图片
			String imgUrl = "http://www.appserver.example/data/upload/mobile/special/s0/" + getSettingItem(position).image;
			BitmapUtils bitmapUtils = new BitmapUtils(context);
			// A fresh BitmapUtils is created for each bind; rows with an empty image name start no
			// load.
			bitmapUtils.display(holder.iconView, imgUrl);	
		}
		return convertView;
	}

}
