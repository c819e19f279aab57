/*
 * Holds one contact row's avatar, name and subtitle views, together with the adapter that created
 * it.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactItemHolder {
	final FriendLevelAdapter adapter;
	ImageView avatarView;
	TextView nameView;
	TextView subtitleView;

    ContactItemHolder(FriendLevelAdapter adapter){
    	this.adapter = adapter;
    }
}
