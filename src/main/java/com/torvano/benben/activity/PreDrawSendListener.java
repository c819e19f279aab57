/*
 * Pre-draw listener that measures the bottom layout once and adds its height to the shared list.
 * It then sends that list to the activity's handler with code 3, where the title height is
 * computed.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.view.ViewTreeObserver;

import java.util.List;

class PreDrawSendListener implements ViewTreeObserver.OnPreDrawListener {
    final List memberHeights;
    final UserProfileActivity2 activity;

    PreDrawSendListener(UserProfileActivity2 activity, List memberHeights) {
        this.activity = activity;
        this.memberHeights = memberHeights;
    }

    @Override
    public boolean onPreDraw() {
        // hasLoadedBg guards the block, so the height is added and the message is sent only on the
        // first pre-draw pass.
        if (!activity.hasLoadedBg) {
            activity.tempCount = activity.bottomLayout.getMeasuredHeight();
            activity.hasLoadedBg = true;
            memberHeights.add(activity.tempCount);
            Message msg = Message.obtain();
            // The handler reads the entries at indexes 0 and 1, so the top-layout height must
            // already be in the list when this message is handled.
            msg.obj = memberHeights;
            msg.what = 3;
            activity.handler.sendMessage(msg);
        }
        return true;
    }

}
