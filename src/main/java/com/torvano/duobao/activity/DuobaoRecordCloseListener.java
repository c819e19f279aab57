/*
 * Click listener that closes the record screen by calling finish on the held activity.
 */
package com.torvano.duobao.activity;

import android.view.View;

class DuobaoRecordCloseListener implements View.OnClickListener {

	final DuobaoRecordActivity activity;

	DuobaoRecordCloseListener(DuobaoRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.finish();
	}

}
