/*
 * Handles the reply to a request that clears the user's location in PeopleNearbyActivity. On a
 * result of "ok" it waits a second, dismisses the progress dialog and shows a cleared toast. It
 * then nulls the longitude and latitude in userInfo and finishes the activity. Every other outcome
 * waits, dismisses the dialog and, except for a JSON parse error, shows a failure toast. A failed
 * request only dismisses the dialog, with no pause or message.
 */
package com.torvano.benben.activity;

import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ClearLocationCallBack extends RequestCallBack<String>{
		
		final PeopleNearbyActivity activity;
		
		ClearLocationCallBack(PeopleNearbyActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void onFailure(HttpException e, String s) {
			activity.progressDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String result=responseInfo.result;
			// TextUtils.isEmpty already returns true for null, so this check alone lets only
			// non-empty bodies through.
			if(!TextUtils.isEmpty(result)&&result!=null){
				try {
					JSONObject resultObject=new JSONObject(result);
					String status=resultObject.getString("result");
					if("ok".equals(status)){
						SystemClock.sleep(1000);
						activity.progressDialog.dismiss();
						AppUtils.showToast(BaseActivity.currentActivity, "位置已清除");
						
						// NearbyLocationListener checks these same userInfo coordinates for
						// emptiness before it asks for nearby people.
						activity.userInfo.setLongitude(null);
						activity.userInfo.setLatitude(null);
						
						activity.finish();
					}else{
						SystemClock.sleep(1000);
						activity.progressDialog.dismiss();
						AppUtils.showToast(BaseActivity.currentActivity, "清除失败");
					}
				}catch (JSONException e) {
					SystemClock.sleep(1000);
					activity.progressDialog.dismiss();
					e.printStackTrace();
				}
			}else{
				SystemClock.sleep(1000);
                activity.progressDialog.dismiss();
				AppUtils.showToast(BaseActivity.currentActivity, "清除失败");
			}
		}
	}
