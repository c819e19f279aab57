/*
 * Runs when the delete dialog is confirmed: it sends the delete request, then removes the dynamic
 * and its comment list locally and refreshes the list.
 */
package com.torvano.benben.image;

import android.content.DialogInterface;

class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
    final FriendsCircleAdapter2 adapter;
    final int position;

    DeleteConfirmListener2(FriendsCircleAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // This call must come before the removal, because deleteDynamic reads the friendId at this
        // position from dynamics.
        adapter.deleteDynamic(position);

        adapter.dynamics.remove(position);
        // 评论列表与动态列表一一对应，需同步移除
        if (position < adapter.commentLists.size()) {
            adapter.commentLists.remove(position);
        }
        adapter.notifyDataSetChanged();

    }
}
