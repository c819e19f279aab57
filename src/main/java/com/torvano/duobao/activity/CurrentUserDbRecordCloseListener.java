/*
 * Click listener that closes the current-user record screen by calling finish on the activity it
 * holds.
 */
package com.torvano.duobao.activity;

import android.view.View;

class CurrentUserDbRecordCloseListener implements View.OnClickListener {

	final CurrentUserDbRecordActivity activity;
	
	CurrentUserDbRecordCloseListener(final CurrentUserDbRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
