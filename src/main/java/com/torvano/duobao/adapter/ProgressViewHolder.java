/*
 * Caches one DuobaoGoodsAdapter row's views, stored in the row's tag for reuse.
 */
package com.torvano.duobao.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressViewHolder {
	ProgressBar progressBar;
	ImageView image;
	TextView title;
	TextView totalView;
	TextView remainView;

}
