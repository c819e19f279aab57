/*
 * Reports a failure from AddContactTask. It closes the activity's progress dialog, reached through
 * owner.listener, and shows a long toast that joins the network error string with the exception
 * message.
 */
package com.torvano.benben.activity;

import android.widget.Toast;

import com.torvano.benben.R;

class DismissErrorToastTask implements Runnable {
      final AddContactTask owner;
      final Exception error;
	DismissErrorToastTask(AddContactTask owner, Exception error) {
		this.owner = owner;
		this.error = error;
	}
	
	
	@Override
	public void run() {
		owner.listener.activity.progressDialog.dismiss();
		String st1 = owner.listener.activity.getResources().getString(R.string.Network_abnormalities);
		Toast.makeText(owner.listener.activity.getApplicationContext(), st1+error.getMessage(), Toast.LENGTH_LONG).show();
	}	
	
}
