/*
 * Turns an incoming-call broadcast into the call screen. The broadcast is ignored while no one is
 * logged in. Otherwise the video screen opens when the type extra is "video", and the voice screen
 * opens for any other or missing type, with the caller passed as username.
 */
package com.torvano.benben.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvano.benben.BenBenHelper;
import com.torvano.benben.activity.VideoCallActivity;
import com.torvano.benben.activity.VoiceCallActivity;

/**
 * 来电广播(聊天服务的incoming call action, 由BenBenHelper注册): 打开语音或视频通话页面
 */
public class CallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!BenBenHelper.getInstance().isLoggedIn()) {
			return;
		}
		String from = intent.getStringExtra("from");
		String type = intent.getStringExtra("type");
		Intent callIntent = new Intent(context,
				"video".equals(type) ? VideoCallActivity.class : VoiceCallActivity.class);
		callIntent.putExtra("username", from);
		callIntent.putExtra("isComingCall", true);
		// A receiver's context is not an activity, so starting an activity from it needs a new
		// task.
		callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(callIntent);
	}
}
