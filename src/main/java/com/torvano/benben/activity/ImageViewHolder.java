/*
 * Holds the ImageView of one PhotoGridAdapter cell together with a reference to that adapter.
 */
package com.torvano.benben.activity;

import android.widget.ImageView;

/**
 * 缓存viewHolder
 * 
 */
public class ImageViewHolder {
	public ImageView imageView;

	final PhotoGridAdapter adapter;
	public ImageViewHolder(PhotoGridAdapter photoGridAdapter) {
		this.adapter = photoGridAdapter;
	}

}
