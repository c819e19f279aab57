/*
 * Applies background results to the friends-circle screen by message code. Code 400 carries the
 * dynamics list and builds a fresh adapter. Code 4 carries the wall bitmap for the static wall
 * view. Code 100 shows a timeout toast. Other codes are ignored.
 */
package com.torvano.benben.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvano.benben.domain.FriendsCircleDynamicBean.FriendsCircleDatas.FriendsCircleDynamic;
import com.torvano.benben.image.FriendsCircleAdapter2;

import java.util.ArrayList;

class FriendsCircleHandler extends Handler {
	final FriendsCircleActivity activity;
	FriendsCircleHandler(FriendsCircleActivity activity){
		this.activity= activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 400:
			ArrayList<FriendsCircleDynamic> mlist= (ArrayList<FriendsCircleDynamic>) msg.obj;
			
			// commentLists must already hold one comment list per dynamic, in the same order, as
			// FriendsLoadThread fills it.
			activity.dynamicAdapter = new FriendsCircleAdapter2(BaseActivity.currentActivity, mlist,
					activity.commentLayout, activity.replyLayout, activity.commentLists);
			
			activity.dynamicListView.setAdapter(activity.dynamicAdapter);
			
			break;
		case 4:
			Bitmap bm = (Bitmap) msg.obj;
			FriendsCircleActivity.bgWallImage.setImageBitmap(bm);
			break;
		case 100:
			Toast.makeText(BaseActivity.currentActivity, "连接超时，请检查网络", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
