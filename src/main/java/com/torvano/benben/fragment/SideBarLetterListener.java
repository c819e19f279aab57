/*
 * Scrolls the address book list to the touched side-bar letter's section, or does nothing while
 * the contact list is null.
 */
package com.torvano.benben.fragment;

import android.annotation.SuppressLint;

import com.torvano.benben.view.SideBar.OnTouchingLetterChangedListener;

class SideBarLetterListener implements OnTouchingLetterChangedListener {
	final AddressBookFragment2 fragment;
	
	SideBarLetterListener(AddressBookFragment2 fragement){
		fragment=fragement;
	}

	@SuppressLint("NewApi")
	@Override
	public void onTouchingLetterChanged(String s) {
		if (fragment.contactList == null)
		{		
			return;
		}
		
		// The first character's code is the section key; a -1 result leaves the list where it is.
		int position = fragment.indexer.getPositionForSection((int) s.charAt(0));

		if (position != -1) {
			fragment.listView.setSelection(position);
		}

	}
}
