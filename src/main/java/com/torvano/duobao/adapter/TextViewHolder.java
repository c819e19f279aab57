/*
 * Holds the single TextView of a TextListAdapter row, kept in the row's tag.
 */
package com.torvano.duobao.adapter;

import android.widget.TextView;

public class TextViewHolder {
	public TextView textView;
	final TextListAdapter adapter;

	public TextViewHolder(TextListAdapter adapter) {
		this.adapter = adapter;
	}
}
