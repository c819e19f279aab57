/*
 * When playback finishes, rewinds the player to the start without releasing it, so the same sound
 * can be started again.
 */
package com.torvano.benben.activity;

import android.media.MediaPlayer;

class CaptureCompletionListener implements MediaPlayer.OnCompletionListener {
	final CaptureActivity activity;

    CaptureCompletionListener(CaptureActivity mCaptureActivity) {
        activity = mCaptureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
