/*
 * Delete action of a comment's operation dialog: asks the adapter to post the deletion and drop
 * the row, then closes the dialog.
 */
package com.torvano.benben.adapter;

import android.app.AlertDialog;
import android.view.View;

import java.util.List;

class DeleteCommentListener2 implements View.OnClickListener {
	final int position;
	final List comments;
	final AlertDialog dialog;
	final CommentListAdapter adapter;

	DeleteCommentListener2(CommentListAdapter adapter, int position, List list, AlertDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.comments = list;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// deleteComment posts before it removes the row, so the captured position still points at
		// the tapped comment.
		adapter.deleteComment(position, this.comments);

		dialog.cancel();
	}

}
