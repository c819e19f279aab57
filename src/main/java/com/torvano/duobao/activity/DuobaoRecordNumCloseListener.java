/*
 * Click listener that closes the DuobaoRecordNumActivity it was constructed with by calling finish
 * on it.
 */
package com.torvano.duobao.activity;

import android.view.View;

class DuobaoRecordNumCloseListener implements View.OnClickListener {
	final DuobaoRecordNumActivity activity;

	DuobaoRecordNumCloseListener(DuobaoRecordNumActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
