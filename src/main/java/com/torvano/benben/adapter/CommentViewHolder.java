/*
 * Holds the four text views of one item_comment_list row so FriendsCircleCommentAdapter can reuse
 * recycled rows.
 */
package com.torvano.benben.adapter;

import android.widget.TextView;

public class CommentViewHolder{
	TextView nameView;
	TextView contentView;
	TextView nickView;
	TextView replyIcon;
}
