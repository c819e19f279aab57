/*
 * Handles the confirm button of the add-contact dialog: it stores the typed text on the activity
 * as pendingText, starts an AddContactTask thread that reads it, and closes the dialog.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

class AddContactClickListener implements View.OnClickListener {

	/**
	 * 持有者
	 */
	final AddContactActivity activity;
	final EditText input;
	final AlertDialog dialog;

	AddContactClickListener(AddContactActivity activity, EditText input,
			AlertDialog dialog) {
		this.activity = activity;
		this.input = input;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The task reads this field only after its two-second wait, so the value has to stay
		// unchanged until then.
		activity.pendingText = input.getText().toString();
		new Thread(new AddContactTask(this)).start();
		dialog.dismiss();
	}

}
