/*
 * Runs the Alipay SDK payment for one order string on a worker thread and posts the SDK's result
 * string to the payment activity's handler as message what 2, which AccountUpgradePaymentHandler
 * turns into a toast.
 */
package com.torvano.benben.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayRunnable implements Runnable {

	/**
	 * 付款信息
	 */
	final String orderInfo;

	/**
	 * 持有者
	 */
	final AccountUpgradePaymentHandler handler;

	/**
	 * 构造方法
	 */
	AliPayRunnable(AccountUpgradePaymentHandler handler,String orderInfo) {
		this.orderInfo = orderInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(BaseActivity.currentActivity);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(orderInfo, true);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		handler.activity.handler.sendMessage(msg);
	}

}
