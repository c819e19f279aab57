/*
 * Serves the record screen's pages straight from the activity's fragments list and titles array,
 * so the page count follows the list size and each position indexes both; titles needs at least as
 * many entries as fragments.
 */
package com.torvano.duobao.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class DuobaoRecordPagerAdapter extends FragmentPagerAdapter {

	final DuobaoRecordActivity activity;

	public DuobaoRecordPagerAdapter(DuobaoRecordActivity activity,
			FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.activity.titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return this.activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.activity.fragments.size();
	}

}
