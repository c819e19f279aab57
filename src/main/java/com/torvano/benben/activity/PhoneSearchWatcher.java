/*
 * Filters the dial screen's contacts as the number input changes, keeping those whose number, with
 * spaces removed, starts with the typed text.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torvano.benben.domain.SortModel;

class PhoneSearchWatcher implements TextWatcher{
	final ContactListHandler owner;
	PhoneSearchWatcher(ContactListHandler owner){
		this.owner= owner;
	}
	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
		// A count of zero means nothing is being replaced, as on a plain insertion.
		if (count == 0) {
			owner.activity.matchedContacts.clear();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.activity.matchedContacts.clear();
		owner.activity.inputNumber = owner.activity.numberInput.getText().toString();
		for (int i = 0; i < owner.activity.allContacts.size(); i++) {
			SortModel sm  = owner.activity.allContacts.get(i);
			String mNum = sm.getPhoneNumber();

			if (mNum != null && mNum.contains(" ")) {
				mNum = mNum.replace(" ", "");
			}

			if (mNum != null) {
				// An empty input matches every contact with a number, since every string starts
				// with "". Input "138" matches "138 0000 1111".
				if (mNum.startsWith(owner.activity.inputNumber)) {
					owner.activity.matchedContacts.add(sm);
				}
				owner.activity.matchAdapter.notifyDataSetChanged();
			}
		}
		owner.activity.refreshMatchViews();
		// With the input cleared, the match labels under it are hidden.
		if (s.length() == 0) {
			owner.activity.matchNameText.setVisibility(View.GONE);
			owner.activity.matchNumberText.setVisibility(View.GONE);
		}
		
	}
	
}
