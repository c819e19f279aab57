/*
 * Chat send callback that reports only failures: onError shows the localized send-failure text
 * followed by the error message. Success and progress are ignored.
 */
package com.torvano.benben.fragment;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.torvano.benben.R;
import com.torvano.benben.utils.AppUtils;

/**
 * 消息发送失败时提示
 */
class MessageSendCallback implements EMCallBack {
	final ChatFragment fragment;

	MessageSendCallback(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
		// getActivity() is null once the fragment is detached, so the toast is skipped rather than
		// built without a context.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			AppUtils.showToast(activity, activity.getString(R.string.send_fail) + message);
		}
	}
}
