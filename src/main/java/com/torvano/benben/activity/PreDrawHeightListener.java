/*
 * Pre-draw listener that records the measured height of the top layout once, into a height list
 * shared with the other pre-draw listener.
 */
package com.torvano.benben.activity;

import android.view.ViewTreeObserver;

import java.util.List;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final UserProfileActivity2 activity;
    final List memberHeights;

    PreDrawHeightListener(UserProfileActivity2 activity, List memberHeights) {
        this.activity = activity;
        this.memberHeights = memberHeights;
    }

    @Override
    public boolean onPreDraw() {
        // isLoading works as a once-only flag. Later pre-draw passes skip the measurement, so the
        // list gains exactly one entry from here.
        if (!activity.isLoading) {
            activity.scrollOffset = activity.topLayout.getMeasuredHeight();
            activity.isLoading = true;
            memberHeights.add(activity.scrollOffset);
        }
        // Returning true lets the frame be drawn.
        return true;
    }
}
