/*
 * Handles the positive button of the dialog built by FriendsCircleAdapter.showDeleteConfirm,
 * remembering the list position the dialog was opened for.
 */
package com.torvano.benben.image;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FriendsCircleAdapter adapter;
    final int position;

    DeleteConfirmListener(FriendsCircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteDynamic must run before the removal, because it reads the friendId of the item
        // still at this position; swapped, the request would carry the next item's id.
        adapter.deleteDynamic(position);
        adapter.dynamics.remove(position);
        adapter.notifyDataSetChanged();
    }
}
