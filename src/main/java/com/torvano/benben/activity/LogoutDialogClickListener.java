package com.torvano.benben.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	 LogoutDialogClickListener(MainActivity mainActivity) {
		this.activity=mainActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialogg, int which) {
		// Nulling conflictBuilder after dismissing leaves the activity without a reference to the
		// closed dialog's builder.
		dialogg.dismiss();
		activity.conflictBuilder=null;
		activity.finish();
		// startActivity still works after finish(), because the activity is not destroyed until
		// later.
		Intent intent = new Intent(activity,LoginActivity.class);
		activity.startActivity(intent);
	}
	
}
