/*
 * Click handler for the camera option of the photo dialog. It makes sure the activity's DCIM
 * directory exists. It then names a new JPEG by the current millisecond time and stores it in
 * cameraFile. The camera is launched with that file as its output, and the dialog closes.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.util.Date;

class CaptureClickListener implements View.OnClickListener {

    final UserProfileActivity2 activity;

    CaptureClickListener(UserProfileActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = activity.getDcimDirectory();
        File appDir = new File(path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a distinct name. The File is kept on the
        // activity so the path is still known after the camera returns.
        activity.cameraFile = new File(appDir, new Date().getTime() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
        // The request code is 0.
        activity.startActivityForResult(intent, 0);
        activity.photoDialog.dismiss();
    }
}
