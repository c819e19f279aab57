/*
 * Keeps the banner dots in step with the pager: it resets the dot at bannerIndex to normal and
 * marks the dot at the scrolled position as selected.
 */
package com.torvano.duobao.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import com.torvano.benben.R;

class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final DuocommodityActivty activity;

    BannerPageChangeListener(DuocommodityActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no dots this is skipped. Example: bannerIndex 2 and position 3 set dot 2 normal and
        // dot 3 selected, then store 3; dotViews needs an entry for every page position.
        if (activity.dotViews.size() != 0) {
            ((ImageView) activity.dotViews.get(activity.bannerIndex)).setImageResource(
                    R.drawable.banner_dot_normal);
            ((ImageView) activity.dotViews.get(position)).setImageResource(
                    R.drawable.banner_dot_selected);
            activity.bannerIndex = position;
        }
    }
}
