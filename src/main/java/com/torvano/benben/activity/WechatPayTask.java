/*
 * Runnable that builds a WeChat PayReq from the prepay fields parsed by OnlinePayHandler and sends
 * it through the WeChat SDK. It creates an IWXAPI for the current activity, registers appId,
 * copies the seven fields into the request, logs them and calls sendReq.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

	class WechatPayTask implements Runnable {
		final OnlinePayHandler handler;
		final String appId;
		final String partnerId;
		final String prepayId;
		final String nonceStr;
		final String timestamp;
		final String packageValue;
		final String sign;

		WechatPayTask(OnlinePayHandler handler, String appId,
				String partnerid, String prepayid, String noncestr,
				String timestamp, String packagestr, String sign) {
			this.handler = handler;
			this.appId = appId;
			this.partnerId = partnerid;
			this.prepayId = prepayid;
			this.nonceStr = noncestr;
			this.timestamp = timestamp;
			this.packageValue = packagestr;
			this.sign = sign;
		}

		@Override
		public void run() {

			// A null second argument binds no app id at creation; registerApp on the next line
			// supplies it before the request is sent.
			IWXAPI api = WXAPIFactory.createWXAPI(
					BaseActivity.currentActivity, null);
			api.registerApp(appId);

			// The field names differ from the server's keys: the timestamp goes into timeStamp,
			// and the value read from packStr goes into packageValue.
			PayReq req = new PayReq();
			req.appId = appId;
			req.partnerId = partnerId;
			req.prepayId = prepayId;
			req.nonceStr = nonceStr;
			req.timeStamp = timestamp;
			req.packageValue = packageValue;
			req.sign = sign;
			AppUtils.log("----OnlinePayActivity---"+req.appId+"&&"+req.partnerId+"&&"+req.prepayId+"&&"+req.nonceStr+"&&"+req.timeStamp+"&&"+req.packageValue+"&&"+req.sign);
			// 发送调起微信支付的请求
			api.sendReq(req);

		}

	}
