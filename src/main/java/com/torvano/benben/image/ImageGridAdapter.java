/*
 * Backs the photo grid of one post: position i shows imageUrls[i], loaded through the shared
 * ImageLoader into a recycled cell. A null array gives an empty grid; the inflater is taken once
 * from the context.
 */
package com.torvano.benben.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.torvano.benben.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageGridAdapter extends BaseAdapter {
	private String[] imageUrls;

	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		// Returns the URL string of the cell, not a bitmap or view.
		return getUrl(position);
	}

	public ImageGridAdapter(String[] imageUrls, Context context) {
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.length;
	}



	public String getUrl(int position) {
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ImageViewHolder holder;
		View view = convertView;
		// New cells are inflated against the parent with attachToRoot false, so the grid's layout
		// params apply and the grid attaches the cell itself.
		if (view == null) {
			holder = new ImageViewHolder();
			view = inflater.inflate(R.layout.item_grid_image, parent, false);
			holder.imageView = (ImageView) view.findViewById(R.id.item_image);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder) view.getTag();
		}
		String uri = getUrl(position);
        // Runs on every bind, recycled cells included, so the loader replaces the image left from
        // the cell's previous URL.
        ImageLoader.getInstance().displayImage(uri,holder.imageView);
		return view;
	}
}
