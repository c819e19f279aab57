/*
 * Logout success callback for the main activity: it clears saved user info and the cache, stops
 * push delivery, opens the login screen and finishes the main activity.
 */
package com.torvano.benben.activity;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.CacheUtils;

class ExitCallback implements EMCallBack {

	final MainActivity activity;

	ExitCallback(MainActivity activity2) {
		this.activity=activity2;
	}

	@Override
	public void onSuccess() {
		AppUtils.clearUserInfo(activity);
		CacheUtils.clear(activity.getApplicationContext());
		//停止JPush推送
		JPushInterface.stopPush(activity.getApplicationContext());
		Intent intentt = new Intent(activity,LoginActivity.class);
		activity.startActivity(intentt);
		activity.finish();
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		
	}

	/**
	 * Errors are ignored, so a failed logout leaves the main screen open.
	 */
	@Override
	public void onError(int arg0, String arg1) {
		
	}
	
}
