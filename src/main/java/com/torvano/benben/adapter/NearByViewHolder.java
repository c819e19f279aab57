/*
 * Caches the four views of a nearby row; NearByAdapter stores it as the row's tag.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NearByViewHolder {
	public ImageView genderView;
	public TextView nameView;
	public TextView distanceView;
	public ImageView avatarView;
}
