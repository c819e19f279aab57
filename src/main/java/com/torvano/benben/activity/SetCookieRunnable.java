/*
 * Captures a chat cookie name and value at construction. When run, it passes them to
 * AppUtils.setChatCookie with a fixed endpoint, the current activity as context, and
 * BannerScanActivity's storeId and deviceId2. Those two are read at run time, not at construction.
 */
package com.torvano.benben.activity;

import com.torvano.benben.utils.AppUtils;

class SetCookieRunnable implements Runnable {
	final BannerScanActivity activity;
	final String cookieName;
	final String cookieValue;

    SetCookieRunnable(BannerScanActivity mBannerScanActivity, String chatCookieName, String chatCookieValue) {
        this.activity = mBannerScanActivity;
        cookieName = chatCookieName;
        cookieValue = chatCookieValue;
    }

    @Override
    public void run() {
        AppUtils.setChatCookie(BaseActivity.currentActivity,
                "http://www.app.example/mobile/index.php?act=chat&op=set_cookie",
                cookieName, cookieValue, activity.storeId, activity.deviceId2);
    }
}
