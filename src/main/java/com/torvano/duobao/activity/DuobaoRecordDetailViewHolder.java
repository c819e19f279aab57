/*
 * Holds a row's child views for DuobaoRecordDetailAdapter so recycled rows skip repeated lookups.
 */
package com.torvano.duobao.activity;

import android.widget.TextView;

class DuobaoRecordDetailViewHolder {
	final DuobaoRecordDetailAdapter detailAdapter;
	TextView dateText;
	TextView timeText;
	TextView amountText;
	TextView codeButton;
	DuobaoRecordDetailViewHolder(DuobaoRecordDetailAdapter adapter){
		this.detailAdapter = adapter;
	}

}
