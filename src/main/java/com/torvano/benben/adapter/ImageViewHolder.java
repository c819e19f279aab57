/*
 * Holds a photo grid cell's single image view so PhotoGridAdapter can reuse it through the view
 * tag.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView imageView;

	ImageViewHolder() {
		super();
	}
}
