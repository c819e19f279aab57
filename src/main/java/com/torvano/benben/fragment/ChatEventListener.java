/*
 * Refreshes the open chat when the chat SDK reports a message event, moving the work onto the UI
 * thread.
 */
package com.torvano.benben.fragment;

import android.app.Activity;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * 聊天页打开时收到新消息: 在界面线程中刷新列表
 */
class ChatEventListener implements EMEventListener {
	final ChatFragment fragment;

	ChatEventListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// This is null once the fragment is detached, and the event is then dropped.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The adapter stays null until onActivityCreated has run.
					if (fragment.adapter != null) {
						fragment.refresh();
					}
				}
			});
		}
	}
}
