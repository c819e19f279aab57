/*
 * Applies one call state to VoiceCallActivity on the main thread. It updates the status text,
 * stops ringing sounds, starts the call timer on accept, and derives the end flags on disconnect.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;

import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;

/**
 * 在主线程显示通话状态; 通话断开时记下结束的原因再交给CallEndRunnable
 */
class CallStateRunnable implements Runnable {
	final CallHolder holder;
	final CallState state;
	final CallError error;

	CallStateRunnable(CallHolder holder, CallState state, CallError error) {
		this.holder = holder;
		this.state = state;
		this.error = error;
	}

	@Override
	public void run() {
		VoiceCallActivity activity = holder.activity;
		switch (state) {
		case CONNECTING:
			activity.statusView.setText("正在连接对方...");
			break;
		case CONNECTED:
			// Only the caller sees the ringing text; the callee's status line is left as it is.
			if (!activity.isComingCall) {
				activity.statusView.setText(activity.ringingText);
			}
			break;
		case ACCEPTED:
			if (activity.soundPool != null) {
				activity.soundPool.stop(activity.streamId);
			}
			if (activity.ringtone != null) {
				activity.ringtone.stop();
			}
			// callConnected and the NORMAL state together make the saved record show the call
			// duration.
			activity.callConnected = true;
			// Fully qualified because the SDK's CallState is imported under the same simple name.
			activity.callState = com.torvano.benben.activity.CallState.NORMAL;
			activity.callTimer.setBase(SystemClock.elapsedRealtime());
			activity.callTimer.start();
			activity.statusView.setText("通话中...");
			break;
		case DISCONNECTED:
			// The end flags are computed before CallEndRunnable reads them. Example: an incoming
			// call that disconnects without being accepted or refused gives callEnded false and
			// unanswered true. If this side hung up (hungUp true), isRemoteHangup is false and the
			// hang-up text is skipped.
			activity.callEnded = activity.callConnected;
			activity.isRemoteHangup = !activity.hungUp;
			activity.unanswered = activity.isComingCall && !activity.callConnected
					&& activity.callState != com.torvano.benben.activity.CallState.REFUESD;
			if (activity.callEnded && activity.isRemoteHangup) {
				activity.statusView.setText("对方已挂断");
			}
			if (activity.soundPool != null) {
				activity.soundPool.stop(activity.streamId);
			}
			// Run directly instead of posted, since this code is already on the main thread.
			new CallEndRunnable(holder, error).run();
			break;
		default:
			break;
		}
	}
}
