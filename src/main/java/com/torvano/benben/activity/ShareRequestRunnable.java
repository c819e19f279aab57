/*
 * Builds one request of the same type WxPayRunnable uses and passes it to the same kind of API
 * object, taking its seven strings from the constructor.
 */
package com.torvano.benben.activity;

class ShareRequestRunnable implements Runnable {

	final AccountOpenChargeHandler outer;
	final String transactionId;
	final String title;
	final String content;
	final String url;
	final String imageUrl;
	final String extra;
	final String tagline;

	ShareRequestRunnable(AccountOpenChargeHandler outer, String transactionId, String title, String content,
			String url, String imageUrl, String extra, String tagline) {
		this.outer = outer;
		this.transactionId = transactionId;
		this.title = title;
		this.content = content;
		this.url = url;
		this.imageUrl = imageUrl;
		this.extra = extra;
		this.tagline = tagline;
	}

	@Override
	public void run() {
		// The API object is obtained with the current activity and null; transactionId is passed
		// to a before the request, then copied with the other six strings into fields c to i in
		// constructor order before the request is passed to a.
		final com.tencent.a.b.g.a_2 api = com.tencent.a.b.g.c_2.a(BaseActivity.currentActivity, null);
		api.a(transactionId);
		com.tencent.a.b.f.a_2 req = new com.tencent.a.b.f.a_2();
		req.c = transactionId;
		req.d = title;
		req.e = content;
		req.f = url;
		req.g = imageUrl;
		req.h = extra;
		req.i = tagline;
		api.a(req);
	}

}
