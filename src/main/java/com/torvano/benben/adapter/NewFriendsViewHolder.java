package com.torvano.benben.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one row_invite_msg row and is stored as that row's tag.
 */
class NewFriendsViewHolder {
	ImageView avatarView;
	/**
	 * 用户昵称
	 */
	TextView nicknameView;
	/**
	 * 接受理由view
	 */
	TextView reasonView;
	Button acceptButton;
	Button refuseButton;
	/**
	 * Shown only for group messages, together with groupNameView.
	 */
	LinearLayout actionLayout;
	/**
	 * 群名称
	 */
	TextView groupNameView;
	/**
	 * The sender's phone number now shown; a profile reply for another number is not written in.
	 */
	String phone;
}
