/*
 * Dialog button handler for CallingActivity: whichever button it is attached to, it cancels the
 * dialog and then finishes the calling screen.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class CallingCancelListener implements android.content.DialogInterface.OnClickListener {
	final CallingActivity activity;

    CallingCancelListener(CallingActivity aCallingActivity) {
        activity = aCallingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
