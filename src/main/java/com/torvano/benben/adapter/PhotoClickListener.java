/*
 * Attached to each photo cell. It keeps the item's isSelected flag and the adapter's selections
 * map in step, then redraws and reports the new count to the adapter's listener when one is set.
 */
package com.torvano.benben.adapter;

import android.view.View;

import com.torvano.benben.utils.ImageCache;
import com.torvano.benben.utils.PhotoItem;

/**
 * Picks or unpicks the tapped photo. A pick that would make more than 9 photos for the post
 * (with those already in ImageCache) sends message 0 to the adapter's handler instead.
 */
class PhotoClickListener implements View.OnClickListener {
	final PhotoAdapter adapter;
	final int position;
	final PhotoItem item;
	final PhotoHolder holder;

	PhotoClickListener(PhotoAdapter adapter, int position, PhotoItem item, PhotoHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (item.isSelected) {
			item.isSelected = false;
			// The map uses the image path as both key and value, so one path never holds more than
			// one entry.
			adapter.selections.remove(item.imagePath);
		} else if (adapter.selections.size() + ImageCache.selectedList.size() >= 9) {
			adapter.handler.sendEmptyMessage(0);
			return;
		} else {
			item.isSelected = true;
			adapter.selections.put(item.imagePath, item.imagePath);
		}
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.onCountChanged(adapter.selections.size());
		}
	}
}
