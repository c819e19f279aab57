/*
 * Caches the three text views and the icon of one setting row.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class StoreSettingHolder {
	
	TextView titleText;
	TextView subtitleText;
	TextView extraText;
	ImageView iconView;

}
