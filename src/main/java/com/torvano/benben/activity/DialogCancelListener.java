/*
 * Dialog button handler that closes the dialog with cancel, so the dialog's cancel listener, if
 * any, runs too.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener{
	final DialActivity activity;
	DialogCancelListener(DialActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
