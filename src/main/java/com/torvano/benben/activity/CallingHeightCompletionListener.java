/*
 * When ringtone playback ends, drops CallingHeightActivity's reference to the finished MediaPlayer
 * and then calls replayRingtone, so that method starts with mediaPlayer null.
 */
package com.torvano.benben.activity;

import android.media.MediaPlayer;

class CallingHeightCompletionListener implements MediaPlayer.OnCompletionListener {
	final CallingHeightActivity activity;

    CallingHeightCompletionListener(CallingHeightActivity mCallingHeightActivity) {
        activity = mCallingHeightActivity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.mediaPlayer = null;
        activity.replayRingtone();
    }
}
