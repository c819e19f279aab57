/*
 * Holds the five views of one contact row, found once and reused when the row is recycled.
 */
package com.torvano.benben.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	//用户名	
	TextView nameText;
	//通讯录姓名分类
	TextView sectionLabel;
	//通讯录电话号码
	TextView phoneText;
	//点击邀请好友
	TextView inviteText;
	// 头像小叉叉
	ImageView avatarView;

}
