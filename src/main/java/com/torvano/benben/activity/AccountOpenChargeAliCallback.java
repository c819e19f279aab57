/*
 * Handles the server's reply to the account-opening Alipay charge request: on failure or success
 * it closes the activity's loading dialog if it is showing, and on an ok reply it sends the datas
 * string to the activity's handler as message what 1, otherwise showing the server's errorText as
 * a toast.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.text.TextUtils;

import com.torvano.benben.utils.AppUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AccountOpenChargeAliCallback extends RequestCallBack<String> {

	/**
	 * 持有者
	 */
	final AccountOpenChargeActivity activity;

	AccountOpenChargeAliCallback(AccountOpenChargeActivity activity) {
		this.activity = activity;
	}

	/**
	 * A network failure only closes the dialog; the user gets no message and nothing reaches the
	 * handler.
	 */
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		String result = arg0.result;
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		Message msg = Message.obtain();
		// A body holding the literal text null is treated like an empty one, so neither reaches
		// the JSON parser.
		if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
			AppUtils.log("--11--账号开户-ali支付:" + result);
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				// The match is on lowercase ok only; any other value takes the error branch, which
				// needs datas to be an object with errorText, or the JSONException is only
				// printed.
				if ("ok".equals(obj.getString("result"))) {
					msg.obj = obj.getString("datas");
					msg.what = 1;
					activity.handler.sendMessage(msg);
				} else {
					AppUtils.showToast(BaseActivity.currentActivity,
							obj.getJSONObject("datas").getString("errorText"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
