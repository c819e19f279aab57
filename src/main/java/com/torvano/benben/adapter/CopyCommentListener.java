/*
 * Copy action of the menu for the member's own comment: puts the chosen comment's text on the
 * system clipboard, then closes the menu dialog.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.view.View;

import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;

import java.util.List;

class CopyCommentListener implements View.OnClickListener{
	final FriendsCircleCommentAdapter adapter;
	final List comments;
	final int position;
	final android.app.AlertDialog dialog;
	
	CopyCommentListener(FriendsCircleCommentAdapter adapter, List comments, int position, android.app.AlertDialog dialog) {
	    this.adapter = adapter;
	    this.comments = comments;
	    this.position = position;
		this.dialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("SdCardPath")
	public void onClick(View v) {
		// The clipboard's setText(CharSequence) copies the text as plain text.
		ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(adapter.context.CLIPBOARD_SERVICE);
		// The list is raw, so each element is cast to CommentDynamic. The position must still be
		// valid when the tap happens.
		CommentDynamic cDynamic = (CommentDynamic) comments.get(position);
		clipboard.setText(cDynamic.content);
		dialog.cancel();
	}
}
