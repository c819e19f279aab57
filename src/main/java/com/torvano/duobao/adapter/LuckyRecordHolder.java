package com.torvano.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views in the convertView tag so recycled rows skip findViewById.
 */
class LuckyRecordHolder {
	ImageView photoView;
	TextView titleView;
	TextView issueView;
	TextView countView;
	TextView priceView;
	TextView totalView;
	TextView actionView;
	ImageView badgeView;
	final LuckyRecordAdapter adapter;

	/**
	 * @param luckyRecordAdapter
	 */
	LuckyRecordHolder( LuckyRecordAdapter luckyRecordAdapter) {
		adapter = luckyRecordAdapter;
	}
}
