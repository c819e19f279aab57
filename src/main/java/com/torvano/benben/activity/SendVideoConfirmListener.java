/*
 * Dialog button handler that first dismisses its dialog and then asks RecorderVideoActivity to
 * send the video, passing null to sendVideo.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

class SendVideoConfirmListener implements android.content.DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;
    SendVideoConfirmListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.sendVideo(null);
    }
}
