/*
 * Receives selections.size() from PhotoClickListener; photos already in ImageCache are not
 * counted.
 */
package com.torvano.benben.adapter;

/**
 * Told the number of picked photos each time it changes.
 */
public interface SelectCountCallback {
	void onCountChanged(int selectCount);
}
