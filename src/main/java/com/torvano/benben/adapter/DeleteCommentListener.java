/*
 * Delete action of the menu for the member's own comment: hands the position and list to the
 * adapter's deleteComment, then closes the dialog.
 */
package com.torvano.benben.adapter;

import android.view.View;

import java.util.List;

class DeleteCommentListener implements View.OnClickListener{
	
	final FriendsCircleCommentAdapter adapter;
	final int position;
	final List comments;
	final android.app.AlertDialog dialog;
	
	DeleteCommentListener(FriendsCircleCommentAdapter adapter, int position, List comments, android.app.AlertDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.comments = comments;
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View arg0) {
		// The dialog closes only after deleteComment returns, so a failure there leaves the menu
		// open.
		adapter.deleteComment(position,comments);
		dialog.cancel();
	}
}
