/*
 * Caches the child views of one friends_circle_item row so FriendsCircleAdapter.getView looks them
 * up only when the row is first inflated; the adapter fills the package-private fields directly.
 */
package com.torvano.benben.image;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvano.benben.view.ExpandableTextView;
import com.torvano.benben.view.commentListView;

/**
 *每条九宫格图文动态的viewholder
 * 
 */
public class FriendsCircleViewHolder {
	 ImageView avatarView;
	 ImageView likeIcon;
	 ExpandableTextView contentView;
	 TextView nickView;
	 TextView likeCount;
	 TextView timeView;

	 NoScrollGridView imageGrid;
	LinearLayout commentLayout;
	commentListView commentList;
	LinearLayout likeButtonLayout;
	LinearLayout ownerActions;
	TextView commentButton;
	TextView expandButton;
}
