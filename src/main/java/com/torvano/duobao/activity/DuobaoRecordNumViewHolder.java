/*
 * Caches a code cell's TextView for DuobaoRecordNumAdapter's view recycling.
 */
package com.torvano.duobao.activity;

import android.widget.TextView;

class DuobaoRecordNumViewHolder {
	final DuobaoRecordNumAdapter adapter;
	TextView numberText;
	
	DuobaoRecordNumViewHolder(DuobaoRecordNumAdapter adapter){
		this.adapter = adapter;
	}

}
