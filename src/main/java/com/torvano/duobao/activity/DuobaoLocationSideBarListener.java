/*
 * Scrolls the city list to the section of the touched side-bar letter, keyed by its first
 * character; it does nothing when letterCities is null or empty or the adapter returns -1 for that
 * letter.
 */
package com.torvano.duobao.activity;

import com.torvano.benben.view.SideBar;

class DuobaoLocationSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	final DuobaoLocationActivity activity;

	DuobaoLocationSideBarListener(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if (this.activity.letterCities != null
				&& this.activity.letterCities.size() > 0) {
			int position = this.activity.cityAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				this.activity.listView.setSelection(position);
			}
		}
	}

}
