/*
 * Media scanner client for RecorderVideoActivity. Once connected, it asks to scan
 * activity.videoPath as video. When the scan finishes, it disconnects, dismisses the progress
 * dialog, returns the scanned content Uri in the uri extra with RESULT_OK, and finishes the
 * activity.
 */
package com.torvano.benben.activity;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.easemob.util.EMLog;

class VideoScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final RecorderVideoActivity activity;
    VideoScanListener(RecorderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        EMLog.d("RecorderVideoActivity", "scanner completed");
        activity.mediaScanner.disconnect();

        activity.progressDialog.dismiss();
        activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("uri", uri));
        activity.finish();
    }

    @Override
    public void onMediaScannerConnected() {
        activity.mediaScanner.scanFile(activity.videoPath, "video/*");
    }
}
