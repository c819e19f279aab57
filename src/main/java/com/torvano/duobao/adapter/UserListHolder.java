/*
 * Caches the eight views of one UserListAdapter row, looked up once at inflation and reused
 * through the row's tag.
 */
package com.torvano.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class UserListHolder {

	ImageView avatarView;
	TextView nameView;
	TextView timeView;
	TextView addressView;
	
	TextView idView;
	TextView subtitleView;
	TextView locationView;
	TextView phoneView;
	final UserListAdapter adapter;

	public UserListHolder(UserListAdapter userListAdapter) {
		adapter=userListAdapter;
	}
	
}
