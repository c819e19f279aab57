/*
 * Pre-draw listener that records the list view's measured height once and adds it to the heights
 * list it shares with HeaderHeightListener. It then sends that list to the activity's handler as
 * message 3, which sizes the bottom spacer.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * 获取ListView高度
 */
class ListHeightListener implements ViewTreeObserver.OnPreDrawListener {

    final FriendsProfileActivity2 activity;
    final List heights;

    ListHeightListener(FriendsProfileActivity2 activity, List heights) {
        this.activity = activity;
        this.heights = heights;
    }

    @Override
    public boolean onPreDraw() {
        if(!activity.listMeasured){
            activity.listHeight = activity.listView.getMeasuredHeight();
            activity.listMeasured = true;
            heights.add(activity.listHeight);

            // The shared list object itself is sent, so the handler sees whatever
            // HeaderHeightListener has added to it by then.
            Message msg = Message.obtain();
            msg.obj = heights;
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
        return true;
    }
}
