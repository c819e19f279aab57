package com.torvano.benben.activity;

import com.torvano.benben.AlipayRunnable;

/** 账户升级的支付宝支付: 结果以what 2交给界面的handler. */
class AliPayRunnable extends AlipayRunnable {

	AliPayRunnable(AccountUpgradePaymentHandler handler, String orderInfo) {
		super(BaseActivity.currentActivity, handler.activity.handler, 2, orderInfo);
	}
}
