/*
 * Caches the single text view of a StringListAdapter row for reuse.
 */
package com.torvano.duobao.adapter;

import android.widget.TextView;

/**
 * 字符串列表Item持有者
 */
class StringItemHolder {
	TextView textView;
	
	final StringListAdapter owner;
	StringItemHolder(StringListAdapter adapter) {
		owner=adapter;
	}

}
