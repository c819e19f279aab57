/*
 * Sets the chat cookie, reading member name, member key, store id and deviceId3 from the cart
 * activity through the task that posted this runnable to the UI thread.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class ShoppingCartCookieRunnable implements Runnable {
	final ShoppingCartCookieTask parentTask;

	ShoppingCartCookieRunnable(ShoppingCartCookieTask task) {
		this.parentTask = task;
	}

	public void run() {
		// The context passed is BaseActivity.currentActivity, not the cart activity whose fields
		// are read.
		AppUtils.setCookie(BaseActivity.currentActivity,
				"http://www.mall.example/mobile/index.php?act=chat&op=set_cookie",
				parentTask.shoppingCartActivity.memberName, parentTask.shoppingCartActivity.memberKey,
				parentTask.shoppingCartActivity.storeId, parentTask.shoppingCartActivity.deviceId3);
	}
}
