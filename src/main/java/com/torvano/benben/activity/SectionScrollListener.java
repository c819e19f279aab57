package com.torvano.benben.activity;

import android.annotation.SuppressLint;

import com.torvano.benben.view.SideBar.OnTouchingLetterChangedListener;

/**
 * Jumps the contact list to the first row of the section for the letter touched on the side bar.
 * The adapter supplies the position, and -1 means there is no such section, so the list stays
 * where it is.
 */
class SectionScrollListener implements OnTouchingLetterChangedListener {
   final AddressBookActivity activity;
	SectionScrollListener(AddressBookActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置  
		if (activity.sortedContacts != null) {
			int position = activity.contactAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				activity.contactList.setSelection(position);
			}
		}
	}
}
