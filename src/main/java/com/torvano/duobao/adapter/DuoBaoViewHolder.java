/*
 * Caches the widgets of one GoodsListAdapter row so a recycled row view can be refilled without
 * looking them up again; owner records which adapter made it.
 */
package com.torvano.duobao.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DuoBaoViewHolder {
	ImageView imageView;
	TextView titleView;
	TextView priceView;
	ProgressBar progressBar;
	TextView statusView;
	Button joinButton;
	TextView tagView;
	TextView countView;
	TextView totalView;
	
	final GoodsListAdapter owner;
	DuoBaoViewHolder(GoodsListAdapter adapter) {
		owner=adapter;
	}
}
