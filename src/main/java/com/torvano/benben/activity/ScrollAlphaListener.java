/*
 * Scroll listener that fades the title bar in as the profile ScrollView scrolls down, mapping a
 * vertical offset of 0 to 130 dp linearly onto alpha 0 to 1.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.ScrollView;

import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.view.OnScrollChangedListener;

/**
 * ScrollView 滚动 标题透明变化监听
 */
class ScrollAlphaListener implements OnScrollChangedListener {

    final FriendsProfileActivity2 activity;

    ScrollAlphaListener(FriendsProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        float maxAlpha = 1;
        int maxScrollEffectDistance = 130; // 130dp
        int maxScrollEffectDistancePx = AppUtils.dipToPx(activity, maxScrollEffectDistance);
        // e.g. if 130 dp is 390 px, t = 195 gives 0.5; any t beyond 390 is capped at 1, and the
        // next line floors a negative overscroll offset at 0.
        float scrollCurrentRate = Math.min(maxAlpha, (float) t / maxScrollEffectDistancePx);
        float alpha = Math.max(scrollCurrentRate, 0);
        activity.titleBarView.setVisibility(View.VISIBLE);
        activity.titleBarView.setAlpha(alpha);
    }
}
