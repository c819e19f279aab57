/*
 * Holds one set of WeChat payment parameters from the server reply and, on a worker thread, copies
 * them into a request object that it passes to the API object created for the current activity.
 */
package com.torvano.benben.activity;

/**
 * Fields c to i of the request are appId, partnerId, prepayId, nonceStr, timeStamp, packageValue and sign.
 */
class WxPayRunnable implements Runnable {

	/**
	 * 微信appid
	 */
	final String appid;
	/**
	 * 微信支付随机串
	 */
	final String noncestr;
	/**
	 * 微信支付时间戳
	 */
	final String timestamp;
	final String partnerid;
	/**
	 * 微信支付扩展包
	 */
	final String packages;
	/**
	 * 预支付订单
	 */
	final String prepayid;
	/**
	 * 微信签名
	 */
	final String sign;

	
	/**
	 * 持有者
	 */
	final AccountUpgradePaymentHandler handler;

	/**
	 * 构造方法
	 */
	WxPayRunnable(AccountUpgradePaymentHandler handler, String appid, String noncestr, String timestamp, String partnerid,
			String packages, String prepayid, String sign) {
		// The constructor order (appid, noncestr, timestamp, partnerid, packages, prepayid, sign)
		// differs from the order run writes them, so callers must follow this signature, as
		// AccountUpgradePaymentHandler does.
		this.handler = handler;
		this.appid = appid;
		this.noncestr = noncestr;
		this.timestamp = timestamp;
		this.partnerid = partnerid;
		this.packages = packages;
		this.prepayid = prepayid;
		this.sign = sign;
	}

	@Override
	public void run() {
		// api.a is first called with appid alone, before the filled request is passed to it.
		final com.tencent.a.b.g.a_2 api = com.tencent.a.b.g.c_2.a(BaseActivity.currentActivity, null);
		api.a(appid);
		com.tencent.a.b.f.a_2 request = new com.tencent.a.b.f.a_2();
		request.c = appid;
		request.d = partnerid;
		request.e = prepayid;
		request.f = noncestr;
		request.g = timestamp;
		request.h = packages;
		request.i = sign;
		api.a(request);
	}

}
