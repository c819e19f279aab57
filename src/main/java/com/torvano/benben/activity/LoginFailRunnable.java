/*
 * Runs on the UI thread after a chat login error: it dismisses the login progress dialog if shown
 * and toasts a failure message.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class LoginFailRunnable implements Runnable {

	final LoginChatCallback parent;

	LoginFailRunnable(LoginChatCallback callback) {
		this.parent=callback;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog.isShowing()) {
			parent.activity.progressDialog.dismiss();
		}
		AppUtils.showToast(parent.activity, "登陆聊天服务器失败");
	}

}
