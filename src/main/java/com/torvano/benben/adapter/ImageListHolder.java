/*
 * Caches the single image view of one setting row.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;

 class ImageListHolder{
	
	ImageView image;

}
