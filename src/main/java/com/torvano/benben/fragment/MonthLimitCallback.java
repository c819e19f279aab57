/*
 * Handles the server reply to a monthly-limit query for PersonFragment: it parses the JSON, stores
 * the datas.limit flag in the fragment's refreshing field and passes that flag to fragment.judge.
 */
package com.torvano.benben.fragment;

import android.os.SystemClock;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MonthLimitCallback extends RequestCallBack<String> {

	final PersonFragment fragment;

	MonthLimitCallback(PersonFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		AppUtils.log("--11==PersonFragment==月返权限==" + result);
		if (TextUtils.isEmpty(result) || result.equals("null")) {
			AppUtils.showToast(fragment.getActivity(), "服务端没有数据");
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result);
			String check = jsonObject.getString("result");
			if (check.equals("ok")) {
				JSONObject jsonObject2 = jsonObject.getJSONObject("datas");
				String s = jsonObject2.getString("limit");
				// Boolean.parseBoolean gives true only for "true" in any letter case, so "TRUE"
				// yields true while "1" or "yes" yield false.
				fragment.refreshing = Boolean.parseBoolean(s);
			} else {
				fragment.refreshing = false;
			}
			// Runs for both ok and non-ok replies, so judge is called whenever the JSON parses.
			fragment.judge(fragment.refreshing);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		// Waits 500 ms before dismissing the fragment's loading dialog and showing the busy toast.
		SystemClock.sleep(500);
		fragment.loadingDialog.dismiss();
		AppUtils.showToast(fragment.getActivity(), "服务器繁忙,请稍候再试");
	}

}
