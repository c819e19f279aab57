/*
 * Closes the record detail screen when its attached view is clicked, by calling finish.
 */
package com.torvano.duobao.activity;

import android.view.View;

class DuobaoRecordDetailCloseListener implements View.OnClickListener {

	final DuobaoRecordDetailActivity activity;

	DuobaoRecordDetailCloseListener(DuobaoRecordDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}

}
