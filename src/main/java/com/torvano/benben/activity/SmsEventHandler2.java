/*
 * SMS verification handler for the login screen: on a completed result it reads country and phone
 * from the data map and passes them to submitSmsUserInfo.
 */
package com.torvano.benben.activity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class SmsEventHandler2 extends EventHandler {

	final LoginActivity activity;

	 SmsEventHandler2(LoginActivity loginActivity) {
		this.activity=loginActivity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		// The event type is not checked, so every completed event is cast to this map.
		if (result == SMSSDK.RESULT_COMPLETE) {
			//提交用户信息
			@SuppressWarnings("unchecked")
			HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
			String country = (String) phoneMap.get("country");
			String phone = (String) phoneMap.get("phone");
			activity.submitSmsUserInfo(country,phone);
		}
	}
	

}
