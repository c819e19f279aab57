/*
 * Passes the raw, untrimmed search text to the address book activity's filterContacts on every
 * change, reaching the activity through the load task.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {
  final AddressBookLoadTask task;
	ContactSearchWatcher(AddressBookLoadTask task) {
		this.task = task;
	}
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		task.activity.filterContacts(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
