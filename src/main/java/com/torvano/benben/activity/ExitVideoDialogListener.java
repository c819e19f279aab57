/*
 * Dialog button handler that only finishes the recording activity and leaves any recorded file at
 * videoPath on disk.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class ExitVideoDialogListener implements android.content.DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;
    ExitVideoDialogListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
