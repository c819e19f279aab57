/*
 * Copy action of a comment's operation dialog: puts the text of the comment at the stored position
 * on the clipboard and closes the dialog.
 */
package com.torvano.benben.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.view.View;

import com.torvano.benben.domain.MeCircleDynamicBean.MeCircleDatas.MeCircleDynamic.CommentDynamic;

import java.util.List;

class CopyCommentListener2 implements View.OnClickListener {
	final List comments;
	final int position;
	final AlertDialog dialog;
	final CommentListAdapter adapter;


	CopyCommentListener2(CommentListAdapter adapter, List list, int position, AlertDialog dialog) {
		this.adapter = adapter;
		this.comments = list;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	@SuppressLint("SdCardPath")
	public void onClick(View v) {
		ClipboardManager clipboardManager = (ClipboardManager) adapter.context
				.getSystemService(adapter.context.CLIPBOARD_SERVICE);
		// Reads the entry by the position captured when the dialog was opened, so it relies on the
		// list not shifting while the dialog is open.
		clipboardManager.setText(((CommentDynamic)comments.get(this.position)).content);
		dialog.cancel();
	}
}
