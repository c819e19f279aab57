/*
 * Shows a post's image addresses in a grid, choosing the cell layout by how many images there are
 * and loading each one with Universal Image Loader.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvano.benben.R;

public class PhotoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] imageUrls;

	public PhotoGridAdapter(String[] imageUrls, Context context) {
		this.imageUrls = imageUrls;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array counts as empty, so getUrl and getView are reached only when the array
		// exists.
		int i = imageUrls == null ? 0 : imageUrls.length;
		return i;
	}

	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}

	public String getUrl(int position) {
		// There is no bounds check; positions come from the grid, which stays below getCount.
		return imageUrls[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View criteriaView ;
		ImageViewHolder holder;
		if (convertView == null) {
			holder = new ImageViewHolder();
			// The layout depends on the total count, not on the position: 1 image gives the
			// one-item cell, 2 give the two-item cell, and 3 or more give the multi-item cell.
			// Every cell in one adapter shares that count, so a recycled view always has the
			// matching layout.
			if (imageUrls.length == 1) {
				criteriaView = inflater.inflate(R.layout.group_small_photo_one_item, parent,false);
			} else if (imageUrls.length == 2) {
				criteriaView = inflater.inflate(R.layout.group_small_photo_two_item, parent, false);
			} else {
				criteriaView = inflater.inflate(R.layout.group_small_photo_multiply_item, parent, false);
			}
			holder.imageView = (ImageView) criteriaView.findViewById(R.id.small_photo);
			criteriaView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
			criteriaView = convertView;
		}
		String url = getUrl(position);
		// The ImageLoader singleton must have been initialised before the first bind, or
		// displayImage throws.
		ImageLoader.getInstance().displayImage(url, holder.imageView);
		return criteriaView;
	}

}
