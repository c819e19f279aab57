/*
 * Click listener that finishes the location picker without setting any result here.
 */
package com.torvano.duobao.activity;

import android.view.View;

class DuobaoLocationCloseListener implements View.OnClickListener {

	final DuobaoLocationActivity activity;

	DuobaoLocationCloseListener(DuobaoLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}

}
