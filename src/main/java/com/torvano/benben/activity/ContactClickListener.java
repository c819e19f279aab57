/*
 * Row click handler for the address book that looks up the tapped contact's phone number by
 * indexing sortedContacts with the row position.
 */
package com.torvano.benben.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactClickListener implements AdapterView.OnItemClickListener {
   final AddressBookActivity activity;
	ContactClickListener(AddressBookActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		activity.sortedContacts.get(position).getPhoneNumber();
	}
}
