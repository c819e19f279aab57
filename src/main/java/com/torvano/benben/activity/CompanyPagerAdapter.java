/*
 * Supplies CompanyShowActivity's ViewPager with pages taken straight from the activity's fragments
 * list, and tab titles from its titleNames list. The page count follows fragments, so titleNames
 * needs at least as many entries for every page to get a title.
 */
package com.torvano.benben.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CompanyPagerAdapter extends FragmentPagerAdapter {
	final CompanyShowActivity activity;

    public CompanyPagerAdapter(CompanyShowActivity mCompanyShowActivity, FragmentManager fm) {
        super(fm);
        activity = mCompanyShowActivity;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = activity.titleNames.get(position);
        return pageTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

}
