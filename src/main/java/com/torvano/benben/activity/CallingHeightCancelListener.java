/*
 * Dialog button handler for CallingHeightActivity that ignores which button was pressed: it
 * cancels the dialog, then finishes the activity.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class CallingHeightCancelListener implements android.content.DialogInterface.OnClickListener {
	final CallingHeightActivity activity;

    CallingHeightCancelListener(CallingHeightActivity mCallingHeightActivity) {
        activity = mCallingHeightActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
