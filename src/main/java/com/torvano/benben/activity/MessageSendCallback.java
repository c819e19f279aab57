/*
 * Result callback for the passthrough message; success and failure are only logged with code and
 * message, progress is ignored, and nothing retries a failed send.
 */
package com.torvano.benben.activity;

import com.easemob.EMCallBack;
import com.torvano.benben.utils.AppUtils;

/**
 * 通知好友昵称和头像已修改的透传消息的发送结果
 */
class MessageSendCallback implements EMCallBack {

	final UserProfileSettingActivity2 activity;

	MessageSendCallback(UserProfileSettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		AppUtils.log("--11--资料修改通知已发送");
	}

	@Override
	public void onError(int code, String message) {
		AppUtils.log("--11--资料修改通知发送失败:" + code + "==" + message);
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
