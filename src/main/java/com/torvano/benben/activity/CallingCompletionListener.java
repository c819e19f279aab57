/*
 * When ringtone playback ends, clears CallingActivity's mediaPlayer reference before calling
 * replayRingtone, so that method starts with mediaPlayer null.
 */
package com.torvano.benben.activity;

import android.media.MediaPlayer;

class CallingCompletionListener implements MediaPlayer.OnCompletionListener {
	final CallingActivity activity;

    CallingCompletionListener(CallingActivity aCallingActivity) {
        activity = aCallingActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.mediaPlayer = null;
        activity.replayRingtone();
    }
}
