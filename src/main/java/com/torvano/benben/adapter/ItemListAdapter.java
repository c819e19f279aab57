/*
 * Subclasses supply only the list and a bind step. getView reuses the convertView the list passes
 * in and inflates only when there is none. bind must therefore set every view in the row, because
 * the row may still hold an earlier item's values.
 */
package com.torvano.benben.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list whose rows all use one layout: counts and hands out the items (a null list is empty),
 * inflates a row when there is none to reuse, and lets bind fill it.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected final Context context;
	private final int layoutId;

	protected ItemListAdapter(Context context, int layoutId) {
		this.context = context;
		this.layoutId = layoutId;
	}

	/** The items shown, read on every call. */
	protected abstract List<T> items();

	/** Fills row (inflated from layoutId or reused) for item at position. */
	protected abstract void bind(View row, T item, int position);

	@Override
	public int getCount() {
		List<T> items = items();
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		// items() is called again here, so getItem sees list changes made since the last getCount.
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : View.inflate(context, layoutId, null);
		bind(row, getItem(position), position);
		return row;
	}
}
