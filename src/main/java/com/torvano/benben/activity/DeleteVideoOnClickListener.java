/*
 * Dialog button handler that removes the recorded video file when a path is set and the file
 * exists, then closes the activity in every case; the delete result is not checked.
 */
package com.torvano.benben.activity;

import android.content.DialogInterface;

import java.io.File;

class DeleteVideoOnClickListener implements android.content.DialogInterface.OnClickListener {
    final RecorderVideoActivity activity;
    DeleteVideoOnClickListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.videoPath != null) {
            File file = new File(activity.videoPath);
            if (file.exists()) {
                file.delete();
            }
        }
        activity.finish();
    }
}
