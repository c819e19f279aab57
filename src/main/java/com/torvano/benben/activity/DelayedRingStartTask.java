/*
 * Starts the looping outgoing ring for a VoiceCallActivity once it is posted with a delay, reading
 * the activity's call flags, audio manager and sound pool, and writing its stream id.
 */
package com.torvano.benben.activity;

import android.media.AudioManager;

/**
 * 呼出铃声: SoundPool载入需要时间, 所以延后开始循环播放
 */
class DelayedRingStartTask implements Runnable {
	final VoiceCallActivity activity;

	DelayedRingStartTask(VoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 已接通或已挂断时不再响铃
		if (activity.callConnected || activity.hungUp || activity.isFinishing()) {
			return;
		}
		activity.audioManager.setMode(AudioManager.MODE_RINGTONE);
		activity.audioManager.setSpeakerphoneOn(false);
		// A loop count of -1 repeats until stopped, and the returned stream id is kept on the
		// activity because SoundPool.stop needs it.
		activity.streamId = activity.soundPool.play(activity.outgoing, 0.3f, 0.3f, 1, -1, 1);
	}
}
