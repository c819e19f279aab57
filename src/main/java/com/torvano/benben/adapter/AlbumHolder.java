/*
 * Keeps the four row views found once at inflation, plus a reference to the adapter that created
 * it.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumHolder {
	
	final AlbumAdapter owner;

	AlbumHolder(AlbumAdapter owner) {
		this.owner = owner;
	}
	
	ImageView thumbnail;
	ImageView badge;
	TextView nameText;
	TextView countText;

}
