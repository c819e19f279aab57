/*
 * Dialog button handler that dismisses the dialog, drops the activity's conflictBuilder reference
 * and logs out with a LogoutCallback.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

import com.torvano.benben.BenBenHelper;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	 LogoutDialogClickListener(MainActivity mainActivity) {
		this.activity=mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialogg, int which) {
		dialogg.dismiss();
		activity.conflictBuilder=null;
		// LogoutCallback clears the session, opens login and finishes
		BenBenHelper.getInstance().logout(false, new LogoutCallback(activity));
	}
	
}
