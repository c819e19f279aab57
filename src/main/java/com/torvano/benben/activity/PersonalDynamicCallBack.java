/*
 * Handles one page of the member's moments for PersonalActivity. Every outcome first closes the
 * loading dialog. An ok reply with a non-empty dynamics array is handed on; an empty page, a bad
 * body or a network failure ends the loading with a toast.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the member's moments: an "ok" reply with moments goes to parseDynamics; anything
 * else ends the loading with a toast.
 */
class PersonalDynamicCallBack extends RequestCallBack<String> {

	final PersonalActivity activity;

	PersonalDynamicCallBack(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		dismissDialog();
		String json = responseInfo.result;
		JSONArray dynamics = null;
		try {
			JSONObject object = new JSONObject(json);
			// optJSONObject avoids an exception when datas is absent; a malformed body lands in
			// the catch and leaves dynamics null.
			if ("ok".equals(object.optString("result")) && object.optJSONObject("datas") != null) {
				dynamics = object.getJSONObject("datas").optJSONArray("dynamics");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty array, an error result and an unreadable body all end the same way, with the
		// no-more-data toast.
		if (dynamics != null && dynamics.length() > 0) {
			// The raw text is passed, not the array, so parseDynamics parses the body again.
			activity.parseDynamics(json);
		} else {
			AppUtils.showToast(activity, "没有更多数据了");
			activity.finishLoading();
		}
	}

	@Override
	public void onFailure(HttpException e, String s) {
		dismissDialog();
		AppUtils.showToast(activity, "连接服务器失败");
		activity.finishLoading();
	}

	/**
	 * The dialog may be null or already closed, and both are checked.
	 */
	private void dismissDialog() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
