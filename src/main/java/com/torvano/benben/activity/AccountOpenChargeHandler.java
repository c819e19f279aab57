/*
 * Drives account-opening payment as a chain of messages on the main thread. An Alipay order string
 * (what 1) starts AlipayRunnable, which reports back to this handler as what 2, where the result
 * status picks a toast. A WeChat reply (what 3) is parsed with Gson; when valid, its fields start
 * ShareRequestRunnable on a new thread.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torvano.benben.AlipayRunnable;
import com.torvano.benben.domain.PayResult;
import com.torvano.benben.domain.WXRechargeBean;
import com.torvano.benben.utils.AppUtils;

/**
 * 账户开户支付handler: what 1 支付宝订单信息, 2 支付宝支付结果, 3 微信充值回复(原文).
 */
class AccountOpenChargeHandler extends Handler {

	final AccountOpenChargeActivity activity;

	AccountOpenChargeHandler(AccountOpenChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The runnable is told to answer with what 2 to this same handler, which closes the
			// loop.
			new Thread(new AlipayRunnable(activity, this, 2, (String) msg.obj)).start();
			break;
		case 2:
			String resultStatus = new PayResult((String) msg.obj).getResultStatus();
			// Status 9000 shows success and 8000 shows the pending text; every other status shows
			// failure.
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:
			AppUtils.log("----账户开户-weixin支付:" + msg.obj);
			WXRechargeBean request;
			try {
				request = new Gson().fromJson((String) msg.obj, WXRechargeBean.class);
			} catch (JsonSyntaxException e) {
				request = null;
			}
			// Malformed JSON becomes null, so a bad, non-OK or data-less reply all take the same
			// failure toast.
			if (request != null && "OK".equals(request.result) && request.data != null) {
				WXRechargeBean.Datas d = request.data;
				new Thread(new ShareRequestRunnable(this, d.appid, d.partnerid, d.prepayid, d.noncestr, d.timestamp,
						d.packageValue, d.sign)).start();
			} else {
				AppUtils.showToast(activity, "返回数据失败");
			}
			break;
		default:
			break;
		}
	}
}
