/*
 * Fades UserProfileActivity2's top layout as the page scrolls, using the activity's measured
 * scrollOffset.
 */
package com.torvano.benben.activity;

import android.widget.ScrollView;

import com.torvano.benben.view.OnScrollChangedListener;

/**
 * 个人主页滚动监听: 头像区随滚动淡出, 滚过头像区高度(scrollOffset)时完全透明
 */
class ScrollChangedListenerImpl implements OnScrollChangedListener {

	final UserProfileActivity2 activity;

	ScrollChangedListenerImpl(UserProfileActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		// An offset of 0 or less leaves the alpha unchanged and avoids a division by zero.
		if (activity.scrollOffset <= 0) {
			return;
		}
		// Example: offset 400 and scroll 100 give alpha 0.75; 400 or more gives 0; a negative
		// scroll clamps to 1.
		float alpha = 1f - Math.min(1f, Math.max(0, t) / (float) activity.scrollOffset);
		activity.topLayout.setAlpha(alpha);
	}
}
