package com.torvano.benben.activity;

import android.content.DialogInterface;

import com.torvano.benben.BenBenHelper;

 class ExitDialogClickListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	 ExitDialogClickListener(MainActivity mainActivity) {
		this.activity=mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialogg, int which) {
		dialogg.dismiss();
		// Same order as the logout dialog: dismiss, drop removedBuilder, then log out (ExitCallback opens login).
		activity.removedBuilder=null;
		BenBenHelper.getInstance().logout(false, new ExitCallback(activity));
	}
	
}
