/*
 * Caches a RecordGroupAdapter row's header texts and nested list, found once at inflation.
 */
package com.torvano.duobao.adapter;

import android.widget.ListView;
import android.widget.TextView;

class GroupHolder {

	TextView dateView;
	TextView groupView;
	ListView listView;
	final RecordGroupAdapter adapter;

	/**
	 * @param groupAdapter
	 */
	GroupHolder(RecordGroupAdapter groupAdapter) {
		adapter = groupAdapter;
	}
}
