/*
 * Passes the country and phone from a completed SMS SDK event's result map to the forgot-password
 * screen. Results other than complete are ignored, and the event type is not checked.
 */
package com.torvano.benben.activity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

class SmsEventHandler extends EventHandler{
	final ForgetPasswordActivity activity;
	SmsEventHandler(ForgetPasswordActivity activity){
		this.activity= activity;
	}
	@Override
	public void afterEvent(int event, int result, Object data) {
		
		if(result == SMSSDK.RESULT_COMPLETE){
			//回调完成
			HashMap<String, String> dataMap = (HashMap<String, String>) data;
			String country = (String) dataMap.get("country");
			String phone = (String) dataMap.get("phone");
			activity.onSmsVerified(country,phone);
		}
	}
}
