/*
 * Finishes the dimension screen when the bound view is clicked.
 */
package com.torvano.benben.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final DimensionActivity activity;
	FinishClickListener(DimensionActivity activity){
		this.activity= activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
