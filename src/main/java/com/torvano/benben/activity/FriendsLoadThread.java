/*
 * Fills the friends-circle list from the local database. With cached dynamics, it rebuilds
 * commentLists so that index i holds the comments for dynamic i, then posts code 400. With none,
 * it requests the first page from the server and resets the page counter to 1. A null result does
 * nothing.
 */
package com.torvano.benben.activity;

import android.os.Message;

import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;
import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic.CommentDynamic;

import java.util.ArrayList;

class FriendsLoadThread extends Thread {
	final FriendsCircleActivity activity;
	FriendsLoadThread(FriendsCircleActivity activity){
		this.activity= activity;
	}
	@Override
	public void run() {
		ArrayList<FriendsCircleDynamic> mlist = activity.dbHelper.queryDynamics();
		if (mlist != null) {
			if (mlist.size() != 0) { // 有动态
				activity.commentLists.clear();
				for (int i = 0; i < mlist.size(); i++) {
					String friId = mlist.get(i).friendId;
					ArrayList<CommentDynamic> commentDynamics = activity.dbHelper.queryComments(friId);
					activity.commentLists.add(commentDynamics);
				}
				Message msg = Message.obtain();
				msg.obj = mlist;
				msg.what = 400;
				activity.handler.sendMessage(msg);
			} else {
				activity.loadDynamics(activity.startPage);
				FriendsCircleActivity.currentPage = 1;
			}
		}

	}
}
