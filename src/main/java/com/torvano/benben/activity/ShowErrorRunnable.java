/*
 * Shows a call failure message in the status line and as a toast, then closes the voice call
 * screen. It touches views, so it must run on the UI thread.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

/**
 * 无法拨打时提示原因并关闭通话页面
 */
class ShowErrorRunnable implements Runnable {
	final VoiceCallActivity activity;
	final String message;

	ShowErrorRunnable(VoiceCallActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.statusView.setText(message);
		AppUtils.showToast(activity, message);
		activity.finish();
	}
}
