/*
 * Caches the avatar, gender icon, name and summary views of one item_common_ally row, so that
 * MyAllyAdapter can rebind recycled common-ally rows.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torvano.benben.view.CircleImageView;

class CommonAllyViewHolder {
	CircleImageView avatar;
	ImageView genderIcon;
	TextView nameText,signText;
	final MyAllyAdapter adapter;

	CommonAllyViewHolder(MyAllyAdapter adapter) {
		this.adapter = adapter;
	}
}
