/*
 * Text watcher for the login screen that empties the activity's password field whenever the
 * watched text changes, so the password must be retyped after any edit to that field.
 */
package com.torvano.benben.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ClearTextWatcher implements TextWatcher {

	final LoginActivity activity;
	 ClearTextWatcher(LoginActivity activity2) {
		this.activity=activity2;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.passwordEdit.setText(null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
