/*
 * Dialog click handler that calls AdvanceActivity.saveWithdrawRecord whatever value arrives in
 * which.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class ConfirmAdvanceClickListener implements
      DialogInterface.OnClickListener {
   final AdvanceActivity activity;
       
  ConfirmAdvanceClickListener(AdvanceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		activity.saveWithdrawRecord();
	}
}
