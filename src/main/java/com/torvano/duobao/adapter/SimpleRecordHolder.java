/*
 * Caches the views of one SimpleRecordAdapter row, filled once on inflate and read back from the
 * row's tag on reuse.
 */
package com.torvano.duobao.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SimpleRecordHolder {
	ImageView image;
	TextView title;
	TextView periodText;
	TextView subtitle;
	TextView userName;
	TextView timeText;
	Button   detailButton;
	ImageView winnerBadge;
	TextView detailLink;

	final SimpleRecordAdapter outer;

	SimpleRecordHolder(SimpleRecordAdapter outer) {
		this.outer = outer;
	}
}
