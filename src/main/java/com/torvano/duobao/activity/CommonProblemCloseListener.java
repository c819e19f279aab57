/*
 * Click listener that closes the CommonProblemActivity it was built with by calling finish on it.
 */
package com.torvano.duobao.activity;

import android.view.View;

class CommonProblemCloseListener implements View.OnClickListener {
	final CommonProblemActivity activity;
	CommonProblemCloseListener(CommonProblemActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
