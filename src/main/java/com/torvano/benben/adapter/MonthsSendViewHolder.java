/*
 * Caches the single label view of an item_series row so MonthsSendAdapter can rebind recycled
 * rows.
 */
package com.torvano.benben.adapter;

import android.widget.TextView;

class MonthsSendViewHolder {
	TextView label;
	final MonthsSendAdapter adapter;

	MonthsSendViewHolder(MonthsSendAdapter adapter) {
		this.adapter = adapter;
	}
}
