/*
 * Handles the nearby people request. After a one-second pause it passes the raw reply to
 * PeopleNearbyActivity.parseNearby. On failure it dismisses the progress dialog and logs instead.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class NearbyRequestCallBack extends RequestCallBack<String> {

		final PeopleNearbyActivity activity;
		
		NearbyRequestCallBack(PeopleNearbyActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onFailure(HttpException e, String s) {
			SystemClock.sleep(1000);
			activity.progressDialog.dismiss();
			Log.e("附近的人获取服务器的结果是:", "失败了");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Unlike onFailure, this path does not dismiss the dialog itself.
			SystemClock.sleep(1000);
			String result = responseInfo.result;
			Log.e("附近的人获取服务器的结果是:", result);
			activity.parseNearby(result);
		}
	}
