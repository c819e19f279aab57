/*
 * Caches the avatar and four text views of one item_ally row, so that MyAllyAdapter can rebind a
 * recycled row without repeating the view lookups.
 */
package com.torvano.benben.adapter;

import android.widget.TextView;

import com.torvano.benben.view.CircleImageView;

class AllyViewHolder {
	CircleImageView avatar;
	TextView nameText,titleText,tagText,subText;
	final MyAllyAdapter adapter;

	AllyViewHolder(MyAllyAdapter adapter) {
		this.adapter = adapter;
	}
}
