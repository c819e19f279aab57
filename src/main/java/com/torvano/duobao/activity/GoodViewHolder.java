/*
 * Holds the row views that GoodAdapter looks up once, so recycled rows can be rebound without
 * searching the layout again.
 */
package com.torvano.duobao.activity;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class GoodViewHolder {
	 ImageView cover;
	 TextView name;
	 TextView total;
	 TextView remaining;
	ProgressBar progressBar;
	final DuoBaoSearchGoodShowActivity activity;

	public GoodViewHolder(DuoBaoSearchGoodShowActivity activity) {
		this.activity = activity;
	}
}
