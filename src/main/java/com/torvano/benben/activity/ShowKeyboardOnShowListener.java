/*
 * Opens the soft keyboard for the dialog's EditText only once the dialog is shown, when the field
 * is attached to a window; flag 1 is InputMethodManager.SHOW_IMPLICIT.
 */
package com.torvano.benben.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardOnShowListener implements DialogInterface.OnShowListener {
  final AddContactActivity activity;
  final EditText input;
	ShowKeyboardOnShowListener(AddContactActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.showSoftInput(input, 1);
	}
}
