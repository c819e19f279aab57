/*
 * Caches the icon and title views of one MineDbAdapter row so a recycled row is rebound without
 * new lookups.
 */
package com.torvano.duobao.fragment;

import android.widget.ImageView;
import android.widget.TextView;

class MineDbViewHolder {
	
	final MineDbAdapter adapter;
	ImageView icon;
	TextView title;
	
	MineDbViewHolder(MineDbAdapter adapter){
		this.adapter = adapter;
	}
}
