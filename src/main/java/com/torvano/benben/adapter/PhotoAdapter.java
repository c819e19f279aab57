/*
 * Shows a grid of photos with a selection badge and an overlay per item. Each bind tags the
 * thumbnail with the item's image path and asks the adapter's BitmapCache for the thumbnail; the
 * shared PhotoCallback then applies the bitmap only if the tag still matches. Clicks go to a new
 * PhotoClickListener that receives this adapter, the position, the item and the holder.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.BitmapCache;
import com.torvano.benben.utils.ImageCallback;
import com.torvano.benben.utils.PhotoItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends BaseAdapter {
	final String tag = getClass().getSimpleName();

	Activity activity;
	List<PhotoItem> items;
	/**
	 * A LinkedHashMap keeps entries in insertion order; the map is public, so other code reads or
	 * changes it directly.
	 */
	public Map<String, String> selections = new LinkedHashMap<String, String>();
	BitmapCache cache;
	Handler handler;

	int defaultIndex = 0;

	public PhotoAdapter(Activity activity, List<PhotoItem> items, Handler handler) {
		this.activity = activity;
		this.items = items;
		cache = new BitmapCache();
		this.handler = handler;
	}

	ImageCallback callback = new PhotoCallback(this);
	SelectCountCallback listener = null;

	public void setListener(SelectCountCallback listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null item list gives an empty grid.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoHolder holder;

		if (convertView == null) {
			holder = new PhotoHolder(this);
			convertView = View.inflate(activity, R.layout.plugin_camera_select_imageview_photo, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.badge = (ImageView) convertView.findViewById(R.id.image_badge);
			holder.overlay = (TextView) convertView.findViewById(R.id.overlay);

			convertView.setTag(holder);
		} else
			holder = (PhotoHolder) convertView.getTag();

		PhotoItem item = items.get(position);

		// The tag is set before the request so a late bitmap for an earlier item in this recycled
		// view is dropped.
		holder.thumbnail.setTag(item.imagePath);
		cache.displayBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, callback);

		// Both branches set badge and overlay, since a recycled view may still show the other
		// state; 0x00000000 is a fully transparent color.
		if (item.isSelected) {
			holder.badge.setImageResource(R.drawable.plugin_camera_pickfromcamera_button2);
			holder.overlay.setBackgroundResource(R.drawable.plugin_camera_select_image_state);
		} else {
			holder.badge.setImageResource(-1);
			holder.overlay.setBackgroundColor(0x00000000);
		}

		holder.thumbnail.setOnClickListener(new PhotoClickListener(this, position, item, holder));

		return convertView;
	}

}
