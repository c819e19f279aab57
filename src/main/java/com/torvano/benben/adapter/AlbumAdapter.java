/*
 * Shows one row per photo album bucket with its name, image count and the first image's thumbnail.
 * Row views are found once at inflation and kept in an AlbumHolder stored as the view's tag, so
 * recycled rows skip the lookups. Each thumbnail is requested from a BitmapCache owned by this
 * adapter, and the shared AlbumCallback applies the bitmap only if the image view's tag still
 * matches.
 */
package com.torvano.benben.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.R;
import com.torvano.benben.utils.AlbumBucket;
import com.torvano.benben.utils.BitmapCache;
import com.torvano.benben.utils.ImageCallback;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	final String tag = getClass().getSimpleName();

	Activity activity;
	List<AlbumBucket> buckets;
	BitmapCache cache;
	/**
	 * One callback instance serves every row; it filters results by the tag that getView sets on
	 * each thumbnail.
	 */
	ImageCallback callback = new AlbumCallback(this);

	public AlbumAdapter(Activity activity, List<AlbumBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		// A null bucket list gives an empty list instead of an exception.
		return buckets != null ? buckets.size() : 0;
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
		AlbumHolder holder;
		if (convertView == null) {
			holder = new AlbumHolder(this);
			convertView = View.inflate(activity, R.layout.plugin_camera_select_imageview_album, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
			holder.badge = (ImageView) convertView.findViewById(R.id.image_badge);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumHolder) convertView.getTag();
		}

		AlbumBucket item = buckets.get(position);

		// Concatenating with "" yields a String, so a numeric count is shown as text and not taken
		// as a resource id by setText(int).
		holder.countText.setText("" + item.count);
		holder.nameText.setText(item.bucketName);
		holder.badge.setVisibility(View.GONE);

		if (item.imageList != null && item.imageList.size() > 0) {
			String path = item.imageList.get(0).thumbnailPath;
			String imageId = item.imageList.get(0).imagePath;

			// The tag must be set before the request so the callback can drop a bitmap that
			// arrives after this view was recycled for another bucket.
			holder.thumbnail.setTag(imageId);
			cache.displayBitmap(holder.thumbnail, path, imageId, callback);
		} else {
			// Clears any thumbnail left by an earlier bucket when this view is reused.
			holder.thumbnail.setImageBitmap(null);
			Log.e(tag, "no images in bucket " + item.bucketName);
		}

		return convertView;
	}

}
