/*
 * Follows the same steps as SendVideoConfirmListener: the dialog is dismissed before sendVideo is
 * called with null, so either listener gives the same result on any dialog.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class SendVideoDialogListener implements android.content.DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;
    SendVideoDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
