package com.torvano.benben.activity;

import android.content.DialogInterface;
import android.content.Intent;

 class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	 ExitDialogClickListener(MainActivity mainActivity) {
		this.activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialogg, int which) {
		dialogg.dismiss();
		// Same order as the logout dialog: dismiss, drop removedBuilder, finish, then open login.
		activity.removedBuilder=null;
		activity.finish();
		Intent intentt = new Intent(activity,LoginActivity.class);
		activity.startActivity(intentt);
	}
	
}
