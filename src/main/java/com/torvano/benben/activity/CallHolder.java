/*
 * Receives voice-call state changes on the SDK's thread and forwards each one to
 * VoiceCallActivity's main thread as a CallStateRunnable. It unregisters itself on DISCONNECTED,
 * so that is the last state it delivers for this call.
 */
package com.torvano.benben.activity;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMChatManager;

/**
 * 语音通话状态监听: 在通话线程回调, 界面更新转到主线程
 */
class CallHolder implements EMCallStateChangeListener {
	final VoiceCallActivity activity;

	CallHolder(VoiceCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		if (callState == CallState.DISCONNECTED) {
			EMChatManager.getInstance().removeCallStateChangeListener(this);
		}
		activity.runOnUiThread(new CallStateRunnable(this, callState, error));
	}
}
