/*
 * Holds the icon, title and container views of one grid cell so a recycled cell skips repeated
 * findViewById lookups.
 */
package com.torvano.benben.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 每个条目的ViewHolder
 * 
 */
class ItemViewHolder {
	ImageView icon;
	TextView title;
	RelativeLayout container;
}
