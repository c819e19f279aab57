/*
 * Caches the views of one winner row of RecordMixedAdapter, stored in the row's tag so reuse skips
 * findViewById.
 */
package com.torvano.duobao.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class WinnerItemHolder {
	ImageView image;
	TextView title;
	TextView periodText;
	TextView subtitle;
	TextView userName;
	TextView timeText;
	Button   detailButton;
	ImageView winnerBadge;
	TextView detailLink;

	final RecordMixedAdapter outer;

	WinnerItemHolder(RecordMixedAdapter outer) {
		this.outer = outer;
	}
}
