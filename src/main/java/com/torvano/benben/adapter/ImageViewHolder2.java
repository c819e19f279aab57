/*
 * Caches the image view of one full-width image row.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;

class ImageViewHolder2 {
	
	ImageView image;

}
