/*
 * Handles the inviter-setting request made from the login screen. On an ok result it stores the
 * datas.inviterset flag in the user session; on any other result it toasts the server's errorText.
 * In both cases the registration screen opens afterwards.
 */
package com.torvano.benben.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.torvano.benben.utils.UserSession;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class InviterSettingCallback extends RequestCallBack<String> {

	final LoginActivity activity;

	InviterSettingCallback(LoginActivity activity2) {
		activity=activity2;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		AppUtils.log(arg1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject json = new JSONObject(result);
				String resultFlag = json.getString("result");
				if ("ok".equals(resultFlag)) {
					
					JSONObject dataObj = json.getJSONObject("datas");
					boolean resultData = dataObj.getBoolean("inviterset");
					UserSession.getInstance().setInviterSet(resultData);
				}else {
					AppUtils.showToast(activity, json.getJSONObject("datas").getString("errorText"));
				}
				
				// This runs for ok and error results alike, but an empty body or a JSON error
				// skips it, so registration does not open.
				Intent reg = new Intent(activity,RegisterActivity.class);
				activity.startActivity(reg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
