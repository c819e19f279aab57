/*
 * Holds a row's title and detail text views along with the AlphabetIndexAdapter that created it.
 */
package com.torvano.duobao.adapter;

import android.widget.TextView;

class RecordHolder {
	TextView titleView;
	TextView detailView;
	final AlphabetIndexAdapter adapter;

	/**
	 * @param alphabetIndexAdapter
	 */
	RecordHolder( AlphabetIndexAdapter alphabetIndexAdapter) {
		adapter = alphabetIndexAdapter;
	}
}
