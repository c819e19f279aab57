/*
 * Builds image rows for store setting items without extending BaseAdapter, so a caller must call
 * getCount and getView itself. Each row's image URL is the special upload path plus the item's
 * image name, loaded by a new BitmapUtils instance.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.torvano.benben.domain.StoreSettingBean.StoreSettingChild.StoreSettingChildItem;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class ImageListAdapter {
	
	private Context context;
	private List<StoreSettingChildItem> items;
	public ImageListAdapter(Context context,
			List<StoreSettingChildItem> items) {
		this.context = context;
		this.items = items;
	}
	public int getCount() {
		return items.size();
	}
	public View getView(int position, View view, ViewGroup parent) {
		ImageListHolder holder;
		if(view == null){
			holder = new ImageListHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against parent with attach set to false gives the row the parent's layout
			// params without adding it.
			view = inflater.inflate(R.layout.setting_list_item, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.iv_setting_img);
            view.setTag(holder);  
		}else{
			holder = (ImageListHolder) view.getTag();
		}
		String imgUrl = null;
		try {
			imgUrl = "http://www.appserver.example/data/upload/mobile/special/s0/" + items.get(position).image;
		} catch (Exception e) {
			// If reading the item fails, the error is logged and imgUrl stays null when passed to
			// display.
			e.printStackTrace();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(holder.image, imgUrl);
		return view;
	}

}
