/*
 * Click listener that finishes the OrderListActivity it was built with, whichever view was
 * clicked.
 */
package com.torvano.benben.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener{

		final OrderListActivity activity;
		
		FinishClickListener2(OrderListActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}
