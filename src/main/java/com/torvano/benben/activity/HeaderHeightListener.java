/*
 * Pre-draw listener that records the header's measured height once, both on the activity and in
 * the heights list it shares with ListHeightListener.
 */
package com.torvano.benben.activity;

import android.view.ViewTreeObserver;

import java.util.List;

/**
 * 获取头部高度
 */
class HeaderHeightListener implements ViewTreeObserver.OnPreDrawListener {

    final FriendsProfileActivity2 activity;
    final List heights;

    HeaderHeightListener(FriendsProfileActivity2 activity, List heights) {
        this.activity = activity;
        this.heights = heights;
    }

    @Override
    public boolean onPreDraw() {
        if(!activity.headerMeasured){
            activity.headerHeight = activity.headerView.getMeasuredHeight();
            activity.headerMeasured = true;
            heights.add(activity.headerHeight);
        }
        // Returning true lets every draw go ahead; the headerMeasured flag stops the height being
        // recorded again, although the listener stays registered.
        return true;
    }
}
