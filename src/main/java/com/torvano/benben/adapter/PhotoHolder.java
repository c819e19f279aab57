/*
 * Only owner is fixed at construction. The three view fields are assigned afterwards by the code
 * that builds the cell.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one photo cell, with owner linking back to its adapter.
 */
class PhotoHolder {

	final PhotoAdapter owner;

	PhotoHolder(PhotoAdapter owner) {
		this.owner = owner;
	}

	ImageView thumbnail;
	ImageView badge;
	TextView overlay;
}
