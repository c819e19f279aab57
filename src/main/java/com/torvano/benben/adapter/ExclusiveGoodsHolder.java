/*
 * Caches the image, title and price views of one goods row.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class ExclusiveGoodsHolder {
	
	ImageView image;
	TextView titleText;
	TextView priceText;

}
