/*
 * Holds the views of one activeType row of RecordMixedAdapter; getView fills it once on inflate
 * and stores it in the row's tag for reuse.
 */
package com.torvano.duobao.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ActiveItemHolder {
	ImageView image;
	TextView title;
	TextView periodText;
	TextView subtitle;
	TextView currentAmount;
	TextView remainAmount;
	ProgressBar progressBar;
	Button   actionButton;
	TextView detailLink;
	final RecordMixedAdapter outer;

	ActiveItemHolder(RecordMixedAdapter outer) {
		this.outer = outer;
	}
}
