/*
 * Creates one ImageDetailFragment per URL on demand; as a FragmentStatePagerAdapter it may destroy
 * off-screen pages and rebuild them from saved state. A null array gives zero pages.
 */
package com.torvano.benben.image;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

class ImagePagerAdapter extends FragmentStatePagerAdapter {
    final ImagePagerActivity activity;

    public String[] imageUrls;

    public ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;

    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks only for positions below getCount(), so the index stays within imageUrls.
        String url = imageUrls[position];
        return ImageDetailFragment.newInstance(url);
    }
}
