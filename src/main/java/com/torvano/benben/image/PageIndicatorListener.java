/*
 * Keeps ImagePagerActivity's caption in step with the pager by writing into the activity's
 * package-private pager and indexText fields; only page selection matters, so the scroll callbacks
 * do nothing.
 */
package com.torvano.benben.image;

import android.support.v4.view.ViewPager;

import com.torvano.benben.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    PageIndicatorListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages are 0-based but the caption is 1-based: selecting position 2 of 5 pages fills the
        // viewpager_indicator format with 3 and 5.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
        activity.indexText.setText(text);
    }
}
