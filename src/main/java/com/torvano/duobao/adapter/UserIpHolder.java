/*
 * Caches one UserIpAdapter row's five views, found once at inflation and reused through the view
 * tag.
 */
package com.torvano.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserIpHolder {
	ImageView avatarView;
	TextView nicknameView;
	TextView ipView;
	TextView contentView;
	TextView timeView;
	final UserIpAdapter adapter;

	/**
	 * @param userIpAdapter
	 */
	UserIpHolder(UserIpAdapter userIpAdapter) {
		adapter = userIpAdapter;
	}
}
