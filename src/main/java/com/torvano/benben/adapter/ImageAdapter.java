/*
 * Shows a list of full-width images loaded from URLs. One BitmapDisplayConfig, built in the
 * constructor, is shared by every row: it decodes in RGB_565, shows a placeholder while loading
 * and another drawable on failure. Each new row view is sized to the screen width once at
 * inflation; later binds only start a load through BitmapUtils.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.task.Priority;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> urls;
	private BitmapDisplayConfig displayConfig;
	
	
	
	public ImageAdapter(Context context,List<String> urls) {
		this.context = context;
		this.urls = urls;
		displayConfig = new BitmapDisplayConfig();
		// RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving bitmap memory at
		// the cost of alpha.
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		// Both drawables are decoded once here rather than for each row.
		BitmapDrawable loading = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pro_img));
		BitmapDrawable failed = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_upload_fail));
		displayConfig.setLoadingDrawable(loading);
		displayConfig.setLoadFailedDrawable(failed);
		displayConfig.setPriority(Priority.BG_TOP);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder2 imageViewHolder;
		if (convertView == null) {
			imageViewHolder = new ImageViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.store_big_image_item, null);
			imageViewHolder.image = (ImageView) convertView.findViewById(R.id.store_big_img);
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// Width comes from the default display, so each image spans the full screen width.
			int width = wm.getDefaultDisplay().getWidth();
			// 动态设置图片的宽高
			ViewGroup.LayoutParams layoutParams = imageViewHolder.image.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			imageViewHolder.image.setLayoutParams(layoutParams);
			imageViewHolder.image.setMaxWidth(width);
			// Height is capped at five times the width; on a 1080-pixel-wide screen the image is
			// at most 1080 by 5400.
			imageViewHolder.image.setMaxHeight(width * 5);
			convertView.setTag(imageViewHolder);
			
		}else {
			imageViewHolder = (ImageViewHolder2) convertView.getTag();
		}
		String url = urls.get(position);
		BitmapUtils utils = new BitmapUtils(context);
		// The shared config is passed on every bind, so all rows use the same placeholders and
		// priority.
		utils.display(imageViewHolder.image, url, displayConfig);
		
		return convertView;
	}

}
