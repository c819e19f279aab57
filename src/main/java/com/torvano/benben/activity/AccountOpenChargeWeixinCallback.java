/*
 * Handles the server's reply to the account-opening WeChat charge request: it closes the loading
 * dialog and forwards the raw, unparsed body to the activity's handler as message what 3.
 */
package com.torvano.benben.activity;

import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 
 * 账户开户-微信充值回调
 * 
 */
class AccountOpenChargeWeixinCallback extends RequestCallBack<String> {

	/**
	 * 持有者
	 */
	final AccountOpenChargeActivity activity;

	AccountOpenChargeWeixinCallback(AccountOpenChargeActivity activity) {
		this.activity = activity;
	}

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
		// Unlike the Alipay callback, only null or empty bodies are dropped here; the literal text
		// null is still forwarded, and all parsing is left to the handler.
		if (!TextUtils.isEmpty(result)) {
			msg.obj = result;
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
	}

}
