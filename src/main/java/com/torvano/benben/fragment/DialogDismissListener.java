/*
 * Click listener that only dismisses the dialog it was built with, whatever view was clicked.
 */
package com.torvano.benben.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final AlertDialog dialog;
	final FriendsChildFragment fragment;
	
	DialogDismissListener(FriendsChildFragment fragment
			,AlertDialog dialog){
		this.fragment=fragment;
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();			
	}
}
