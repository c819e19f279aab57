package com.torvano.benben.activity;

import com.torvano.benben.AlipayRunnable;

/** 在线充值的支付宝支付: 结果以what 2交给界面的handler. */
class AlipayPayTask extends AlipayRunnable {

	AlipayPayTask(OnlinePayHandler handler, String payInfo) {
		super(handler.activity, handler.activity.handler, 2, payInfo);
	}
}
