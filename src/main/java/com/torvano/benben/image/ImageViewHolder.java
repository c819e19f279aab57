/*
 * Caches a grid cell's ImageView so ImageGridAdapter looks it up once per inflated cell.
 */
package com.torvano.benben.image;

import android.widget.ImageView;

/**
 * ViewHolder
 * 
 */
class ImageViewHolder {
	ImageView imageView;
}
