/*
 * Drives the account-upgrade payment on the main thread by message code: 1 carries the server's
 * Alipay order reply and 3 its WeChat reply, each parsed here and handed to a new worker thread
 * that runs the payment, while 2 carries the Alipay SDK's result string back from AliPayRunnable
 * and is shown as a toast. JSON errors in either reply are only printed, so the user then sees
 * nothing.
 */
package com.torvano.benben.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torvano.benben.domain.PayResult;
import com.torvano.benben.domain.WXRechargeBean;
import com.torvano.benben.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 账户升级支付handler
 *
 */
class AccountUpgradePaymentHandler extends Handler {

	/**
	 * 持有者
	 */
	final AccountUpgradePaymentActivity activity;

	AccountUpgradePaymentHandler(AccountUpgradePaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 支付宝充值结果
		case 1:
			String aliResult = (String) msg.obj;
			if(AppUtils.isNotEmpty(aliResult)){
				AppUtils.log("----账户升级-ali支付:-----" + aliResult);
				JSONObject obj;
				try {
					obj = new JSONObject(aliResult);
					// Alipay replies are accepted on lowercase ok, while the WeChat branch below
					// requires uppercase OK.
					if ("ok".equals(obj.getString("result"))) {
						String orderInfo = obj.getString("datas");
						// PayTask.pay returns the final result string, so it waits for the payment
						// to end; running it on its own thread keeps this handler's thread free.
						Runnable payRunnable = new AliPayRunnable(this, orderInfo);
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					} else {
						AppUtils.showToast(BaseActivity.currentActivity,
								obj.getJSONObject("datas").getString("errorText"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// 支付宝2
		case 2:
			PayResult payResult = new PayResult((String) msg.obj);
			String resultInfo = payResult.getResultStatus();
			// resultStatus 为“9000”表示支付成功
			if (TextUtils.equals(resultInfo, "9000")) {
				Toast.makeText(BaseActivity.currentActivity, "支付成功",
						Toast.LENGTH_SHORT).show();
			} else {
				// "8000"表示支付结果确认中
				if (TextUtils.equals(resultInfo, "8000")) {
					Toast.makeText(BaseActivity.currentActivity, "支付结果确认中",
							Toast.LENGTH_SHORT).show();

				} else {
					// 其他值为支付失败
					Toast.makeText(BaseActivity.currentActivity, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// 微信充值结果
		case 3:
			String wxResult = (String) msg.obj;
			AppUtils.log("----账户升级-weixin支付:" + wxResult);
			Gson gson = new Gson();
			JSONObject obj1;
			try {
				obj1 = new JSONObject(wxResult);
				// The status is checked twice, on the raw JSON and again on the Gson bean; a
				// payment starts only when both read OK, and a bean that disagrees leads to
				// nothing at all.
				if ("OK".equals(obj1.getString("result"))) {
					WXRechargeBean request = gson.fromJson(wxResult,
							WXRechargeBean.class);
					String result = request.result;
					if ("OK".equals(result)) {
						String appid = request.data.appid;
						String partnerid = request.data.partnerid;
						String prepayid = request.data.prepayid;
						String noncestr = request.data.noncestr;
						String timestamp = request.data.timestamp;
						String packages = request.data.packageValue;
						String sign = request.data.sign;
						// WxPayRunnable takes its strings in the order appid, noncestr, timestamp,
						// partnerid, packages, prepayid, sign; since all are Strings, a swapped
						// argument would still compile.
						Runnable wechatRunnable = new WxPayRunnable(this, appid,
								noncestr, timestamp, partnerid, packages,
								prepayid, sign);
						Thread wechatThread = new Thread(wechatRunnable);
						wechatThread.start();
					}
				} else {
					AppUtils.showToast(BaseActivity.currentActivity,
							"返回数据失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
