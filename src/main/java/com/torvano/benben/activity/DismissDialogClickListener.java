/*
 * View click handler that dismisses the AlertDialog supplied at construction, whichever view was
 * clicked.
 */
package com.torvano.benben.activity;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
  final AddContactActivity activity;
  final AlertDialog dialog;
	DismissDialogClickListener(AddContactActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
